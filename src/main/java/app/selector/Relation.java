/*
 * Wraps one inner evaluator and matches an element by testing a related element against it. The
 * related element is the previous sibling, any earlier sibling, the parent, any ancestor or any
 * element from getAllElements; NotMatch instead negates the inner result. Each matches call
 * receives two elements and, except in ChildMatch, passes the first one unchanged to inner in
 * place of the second. SameMatch extends Evaluator directly, has no inner, and matches by
 * identity. Each nested class keeps its own encoded table for the format string that its toString
 * fills with inner.
 */
package app.selector;

import app.html.nodes.Element;

/** Evaluators that match an element through another element related to it. */
abstract class Relation extends Evaluator {
    /**
     * The evaluator tested against the related element, set by each subclass constructor.
     */
    Evaluator inner;

    static class ImmediateSiblingMatch extends Relation {
        private static short[] encoded = {29935, 29852, 29880, 29880, 29872, 29873, 29884, 29876, 29857, 29872, 29829, 29876,
                29863, 29872, 29883, 29857, 29936, 29862};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public ImmediateSiblingMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            // An element compared with itself never matches, so previousSibling is not consulted.
            if (element == element2) return false;
            // Only the sibling directly before element2 counts; when there is none, the result is
            // false without calling inner.
            Element element3 = element2.previousSibling();
            return element3 != null && inner.matches(element, element3);
        }

        @Override
        public String toString() { return String.format(decode(0, 18, 29909), inner); }
    }

    static class SiblingMatch extends Relation {
        private static short[] encoded = {23397, 23343, 23358, 23341, 23354, 23345, 23339, 23418, 23340};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public SiblingMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            // Identical elements are rejected before any sibling is visited.
            if (element == element2) return false;
            Element element3 = element2;
            // Walks backwards from element2's previous sibling and returns true at the first one
            // inner accepts. The walk ends at the first sibling, or after element itself has been
            // tested, whichever comes first.
            do {
                element3 = element3.previousSibling();
                if (element3 == null) return false;
                if (inner.matches(element, element3)) return true;
            } while (element3 != element);
            return false;
        }

        @Override
        public String toString() {
            return String.format(decode(0, 9, 23391), inner);
        }
    }

    static class NotMatch extends Relation {
        private static short[] encoded = {19387, 19439, 19438, 19445, 19364, 19442};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public NotMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            // Negates inner with the same arguments, so it matches exactly where inner fails,
            // including when both elements are the same.
            return !inner.matches(element, element2);
        }

        @Override
        public String toString() {
            return String.format(decode(0, 6, 19329), inner);
        }
    }

    static class ChildMatch extends Relation {
        private static short[] encoded = {23438, 23516, 23509, 23495, 23452, 23441, 23495, 23453};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public ChildMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            // Tests every element from element2.getAllElements except element2 itself, passing
            // element2 as inner's first argument instead of element. Returns true on the first
            // match, and false when nothing else is returned.
            for (Element element3 : element2.getAllElements()) {
                if (element3 != element2 && inner.matches(element2, element3)) return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return String.format(decode(0, 8, 23476), inner);
        }
    }

    static class ParentMatch extends Relation {
        private static short[] encoded = {29791, 29717, 29719, 29696, 29715, 29760, 29718};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public ParentMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            // Looks only one level up; an element2 without a parent gives false.
            if (element == element2) return false;
            Element element3 = element2.parent();
            return element3 != null && inner.matches(element, element3);
        }

        @Override
        public String toString() {
            // String.format receives inner in an explicit array, which varargs treats the same as
            // passing it alone.
            return String.format(decode(0, 7, 29797), new Object[]{inner});
        }
    }

    static class AncestorMatch extends Relation {
        private static short[] encoded = {24303, 24229, 24231, 24240, 24227, 24319, 24304, 24230};

        // Decodes the characters of encoded from start to end with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int idx = 0; idx < end - start; idx++) {
                chars[idx] = (char) (encoded[start + idx] ^ key);
            }
            return new String(chars);
        }

        public AncestorMatch(Evaluator evaluator) { inner = evaluator; }

        @Override
        public boolean matches(Element element, Element element2) {
            if (element == element2) return false;
            // Climbs one parent at a time up to the top, so the nearest matching ancestor ends the
            // walk and the cost grows with depth.
            for (Element element3 = element2.parent(); element3 != null; element3 = element3.parent()) {
                if (inner.matches(element, element3)) return true;
            } return false;
        }

        @Override
        public String toString() {
            return String.format(decode(0, 8, 24277), new Object[]{inner});
        }
    }

    /**
     * Matches only when both arguments are the very same object.
     */
    static class SameMatch extends Evaluator {
        @Override
        public boolean matches(Element element, Element element2) { return element == element2; }
    }
}

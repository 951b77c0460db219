#!/usr/bin/env python3
# Dev helper: recompute the compiler excludes in pom.xml (files that don't compile yet, and what needs them).
import re, subprocess, sys
PERM = ['app/core/**', 'app/selector/**', 'com/bumptech/glide/p/**', 'com/bumptech/glide/q/**', 'com/bumptech/glide/util/**', 'com/tencent/smtt/sdk/chooser/**', 'com/tencent/smtt/sdk/launch/**']
def write(ex):
    s = open('pom.xml').read()
    body = '\n'.join('            <exclude>%s</exclude>' % e for e in PERM + sorted(ex))
    s = re.sub(r'(<excludes>\n)(.*?)(\n          </excludes>)', lambda m: m.group(1) + '<!--EXCLUDES-->\n' + body + m.group(3), s, flags=re.S)
    open('pom.xml', 'w').write(s)
start = [] if '--fresh' in sys.argv else re.findall(r'<exclude>(com/telsalix[^<]*|[a-z]+/[^<]*\.java)</exclude>', open('pom.xml').read())
ex = set(e for e in start if e not in PERM)
if '--fresh' in sys.argv: ex = set()
bd = 'target-excl'
for i in range(40):
    write(ex)
    out = subprocess.run(['mvn', '-o', '-B', '-q', 'compile', '-DbuildDir=' + bd], capture_output=True, text=True).stdout
    bad = set(re.findall(r'ERROR\] /work/main/(?:src/main/java|stubs)/(\S+?\.java)', out))
    print(i, len(ex), 'new errors in', len(bad), flush=True)
    if not bad:
        if 'BUILD FAILURE' in out or '[ERROR]' in out: print(out[-3000:])
        break
    ex |= bad
print('excluded', len(ex))

#!/usr/bin/env python3
# Dev helper: rewrites the README's list of files left out of the build from pom.xml's excludes.
import re
pom = open('pom.xml').read()
ex = re.findall(r'<exclude>([^<]*)</exclude>', pom)
perm = {
 'app/core/**': 'promotion/analytics code injected by the packer; nothing calls it; needs an absent SDK (com.cloudinject, rxc) and 15 absent classes',
 'app/selector/**': 'stray jsoup selector internals (Relation) under a renamed package; nothing calls it; needs absent Evaluator/Element classes',
 'com/bumptech/glide/p/**': 'obfuscated copies of Glide internals (cross-fade transition); nothing calls them; the real Glide is used',
 'com/bumptech/glide/q/**': 'obfuscated copies of Glide internals (signatures); nothing calls them; the real Glide is used',
 'com/bumptech/glide/util/**': 'obfuscated copies of Glide internals (FactoryPools, StateVerifier); nothing calls them',
 'com/tencent/smtt/sdk/chooser/**': 'X5 browser SDK "open with" chooser UI; nothing calls it; needs X5 SDK internals that are not served',
 'com/tencent/smtt/sdk/launch/**': 'X5 browser SDK internals (external app launcher, stats uploader); nothing calls them; need X5 SDK internals',
}
lines = []
for e in ex:
    if e in perm: lines.append('- `%s`: %s.' % (e, perm[e]))
rest = [e for e in ex if e not in perm]
if rest:
    lines.append('- Not compiling yet (work in progress; each depends on a class or member still being written):')
    for e in rest: lines.append('  - `%s`' % e)
r = open('README.md').read()
r = re.sub(r'(<!--LEFT-OUT-->\n)(?:.*?\n)?(<!--/LEFT-OUT-->)', lambda m: m.group(1) + ''.join(l + '\n' for l in lines) + m.group(2), r, flags=re.S)
open('README.md', 'w').write(r)

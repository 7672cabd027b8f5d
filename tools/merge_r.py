#!/usr/bin/env python3
"""Merges the first commit's R$type.java classes (src/main/java/<pkg>/R$type.java) into the R
class that aapt wrote for the same package, as members of its nested class `type`: both can't
be compiled side by side (R.type is R$type in a class file)."""
import os, re, sys

src, gen = sys.argv[1], sys.argv[2]
for dirpath, _, files in os.walk(gen):
    if 'R.java' not in files:
        continue
    pkg_dir = os.path.relpath(dirpath, gen)
    extra = {}
    for name in sorted(os.listdir(os.path.join(src, pkg_dir)) if os.path.isdir(os.path.join(src, pkg_dir)) else []):
        m = re.fullmatch(r'R\$(\w+)\.java', name)
        if m:
            body = open(os.path.join(src, pkg_dir, name), encoding='utf-8').read()
            extra[m.group(1)] = body[body.index('{', body.index('class R$')) + 1:body.rindex('}')]
    if not extra:
        continue
    path = os.path.join(dirpath, 'R.java')
    r = open(path, encoding='utf-8').read()
    for kind, lines in extra.items():
        head = '    public static final class %s {\n' % kind
        # Names that aapt already wrote (pinned in res/values/public.xml) keep aapt's line.
        body = r[r.index(head):r.index('\n    }', r.index(head))] if head in r else ''
        lines = ''.join(l for l in lines.splitlines(True)
                        if not re.search(r' (\w+) =', l) or not re.search(
                            r'\bint %s\s*=' % re.search(r' (\w+) =', l).group(1), body))
        if head in r:
            r = r.replace(head, head + lines, 1)
        else:
            r = r[:r.rstrip().rindex('}')] + head + lines + '    }\n}\n'
    open(path, 'w', encoding='utf-8').write(r)

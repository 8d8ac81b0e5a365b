#!/usr/bin/env python3
"""Writes the pom's compiler <excludes>: every source file that does not compile yet.

Compiles src/main/java and stubs/ with javac, drops the files that javac reports errors in,
and repeats until the rest compiles; the dropped files go between the excludes markers.
Run from the project's root after `mvn -B package` (it needs target/lib)
(python3 .ci/excludes.py [--check]: with --check only print the list).
"""
import os, re, subprocess, sys, tempfile

ROOTS = ['src/main/java', 'stubs']
ERR = re.compile(r'^(\S+\.java):\d+: error:', re.M)

def sources():
    out = []
    for root in ROOTS:
        for d, _, files in os.walk(root):
            out += [os.path.join(d, f) for f in files if f.endswith('.java')]
    return sorted(out)

def rel(path):
    for root in ROOTS:
        if path.startswith(root + '/'):
            return path[len(root) + 1:]
    return path

def main():
    cp = 'target/lib/*'
    excluded = set()
    files = sources()
    out = tempfile.mkdtemp()
    while True:
        todo = [f for f in files if f not in excluded]
        with open(os.path.join(out, 'files'), 'w') as fl:
            fl.write('\n'.join(todo))
        r = subprocess.run(['javac', '-encoding', 'UTF-8', '-nowarn', '-implicit:none', '-Xmaxerrs', '100000',
                            '-proc:none', '-cp', cp, '-d', out, '@' + os.path.join(out, 'files')],
                           capture_output=True, text=True)
        bad = set(os.path.normpath(p) for p in ERR.findall(r.stdout + r.stderr)) & set(todo)
        if r.returncode == 0:
            break
        if not bad:
            sys.exit('javac failed without a file error:\n' + r.stderr[-3000:])
        excluded |= bad
    names = sorted(set(rel(f) for f in excluded))
    if '--check' in sys.argv:
        print('\n'.join(names)); print(len(names), 'excluded of', len(files)); return
    pom = open('pom.xml', encoding='utf-8').read()
    body = ''.join('            <exclude>%s</exclude>\n' % n for n in names)
    pom = re.sub(r'(<!-- excludes:begin -->\n).*?(\s*<!-- excludes:end -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w', encoding='utf-8').write(pom)
    print(len(names), 'excluded of', len(files))

if __name__ == '__main__':
    main()

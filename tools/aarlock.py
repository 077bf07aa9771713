#!/usr/bin/env python3
"""aarlock.py ROOTS_FILE [ROOTS_FILE...] > deps/pom.xml
Prints a parent pom whose <dependencies> are a flat, Gradle-like ("highest version wins") lock of
the Android (AAR) part of a Maven build; the app's pom.xml names it as <parent> (relativePath
deps/pom.xml), and its own <dependencies> override the lock's (e.g. a scope).

Why: Maven cannot resolve AndroidX graphs by itself: Gradle-made POMs name AARs without
<type>aar</type> (Maven then asks for a .jar that does not exist), pin siblings with exact
ranges like [1.7.0] (Maven: "Could not resolve version conflict"), and Maven's nearest-wins
picks old versions where Gradle picks the highest.  So the AAR world is walked here, and the
pom lists the result flat: every AAR with <type>aar</type> and an all-exclusion, every jar
it needs as a plain dependency.

ROOTS_FILE: one `group:artifact:version` per line (# comments).  What the 1st file's closure
holds gets compile scope; what a later file adds, test scope.  A root may also raise a leaf
(kotlin-stdlib, coroutines...) or a transitive AAR whose asked-for version is not served.
POMs are fetched through mvn (dependency:resolve of type-pom dependencies), in batches.
Only the groups in WALK (AndroidX, Google and the other AAR libraries) are walked (dependencies, and the POMs'
<dependencyManagement> entries as Gradle-style constraints that raise but do not add); other
deps are leaves (Maven resolves their own deps normally), printed at the highest version asked.
A version the registry does not serve is printed as a <!-- NOT SERVED --> comment: add a root.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get('M2_REPO', '~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'
WALK = ('androidx.', 'com.google.android.', 'com.android.', 'com.airbnb.', 'io.coil-kt', 'com.hannesdorfmann', 'com.github.kirich1409',
        'io.github.reactivecircus', 'me.relex', 'net.yslibrary', 'com.pierfrancescosoffritti', 'com.guolindev',
        'com.jsibbold', 'com.auth0.android', 'com.github.chuckerteam', 'io.appmetrica', 'com.google.accompanist', 'io.github.aakira')
SKIP = ('org.jetbrains.compose', 'org.jetbrains.skiko')


def vkey(v):
    parts = re.split(r'[.\-]', v)
    return [(0, int(p), '') if p.isdigit() else (-1, 0, p) for p in parts] + [(0, 0, '')]


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(gavs):
    """download missing POMs with one mvn run; returns the set that could not be found."""
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need:
        return set()
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v in need)
    with tempfile.TemporaryDirectory() as d:
        open(f'{d}/pom.xml', 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>x</groupId><artifactId>lock</artifactId><version>1</version><dependencies>{deps}'
            '</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', '-f', f'{d}/pom.xml',
                        'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return {x for x in need if not os.path.exists(pom_path(*x))}


_poms = {}


def pom(g, a, v):
    """(packaging, [(g, a, v, type, scope)]) of compile/runtime, non-optional deps."""
    if (g, a, v) in _poms:
        return _poms[g, a, v]
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {'project.version': v, 'project.groupId': g, 'version': v}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
    managed, constraints = {}, []
    for d in root.findall(f'{NS}dependencyManagement/{NS}dependencies/{NS}dependency'):
        cg, ca, cv = sub(d.findtext(NS + 'groupId')), sub(d.findtext(NS + 'artifactId')), sub(d.findtext(NS + 'version'))
        managed[cg, ca] = cv
        if (d.findtext(NS + 'scope') or '') != 'import' and cv:
            constraints.append((cg, ca, cv.strip('[]()').split(',')[0]))
    deps = []
    for d in root.findall(f'{NS}dependencies/{NS}dependency'):
        dg, da = sub(d.findtext(NS + 'groupId')), sub(d.findtext(NS + 'artifactId'))
        scope = d.findtext(NS + 'scope') or 'compile'
        if scope not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '') == 'true':
            continue
        dv = sub(d.findtext(NS + 'version')) or managed.get((dg, da), '')
        dv = dv.strip('[]()').split(',')[0]
        deps.append((dg, da, dv, d.findtext(NS + 'type') or 'jar', scope))
    res = ((root.findtext(NS + 'packaging') or 'jar'), deps, constraints)
    _poms[g, a, v] = res
    return res


def resolve(roots, best, missing):
    """Gradle-like fixed point: every (g, a) gets the highest version asked for by any node
    of the current closure.  Returns the closure {(g, a): True}."""
    while True:
        closure, todo = set(), [(g, a) for g, a, v in roots]
        for g, a, v in roots:
            if vkey(v) > vkey(best.get((g, a), '0')):
                best[g, a] = v
        changed = False
        while todo:
            batch = {(g, a, best[g, a]) for g, a in todo if g.startswith(WALK)}
            missing |= fetch(sorted(batch))
            nxt = []
            for g, a in todo:
                if (g, a) in closure:
                    continue
                gav = (g, a, best[g, a])
                if g.startswith(WALK) and gav not in missing and not os.path.exists(pom_path(*gav)):
                    nxt.append((g, a))  # its version rose during this round: fetch it next round
                    continue
                closure.add((g, a))
                if not g.startswith(WALK) or gav in missing:
                    continue
                packaging, deps, constraints = pom(*gav)
                for cg, ca, cv in constraints:  # Gradle constraints: raise, but do not add
                    if vkey(cv) > vkey(best.get((cg, ca), '0')):
                        best[cg, ca] = cv
                        changed |= (cg, ca) in closure
                for dg, da, dv, dt, ds in deps:
                    if dv and vkey(dv) > vkey(best.get((dg, da), '0')):
                        if (dg, da) in closure:
                            changed = True
                        best[dg, da] = dv
                    if (dg, da) not in closure:
                        nxt.append((dg, da))
            todo = nxt
        if not changed:
            return closure


def main():
    print('<?xml version="1.0" encoding="UTF-8"?>')
    print('<!-- GENERATED by tools/aarlock.py from ' + ' '.join(sys.argv[1:]) + ': do not edit. -->')
    print('<project xmlns="http://maven.apache.org/POM/4.0.0">')
    print('  <modelVersion>4.0.0</modelVersion>')
    print('  <groupId>android.lock</groupId><artifactId>android-deps</artifactId><version>1</version>')
    print('  <packaging>pom</packaging>')
    print('  <dependencies>')
    lock(sys.argv[1:])
    print('  </dependencies>')
    print('</project>')


def lock(files):
    best, missing, seen, out = {}, set(), set(), []
    for i, f in enumerate(files):
        roots = [l.split('#')[0].split()[0].split(':') for l in open(f) if l.split('#')[0].strip()]
        closure = resolve([tuple(r) for r in roots], best, missing)
        scope = 'compile' if i == 0 else 'test'
        out += [(ga, scope) for ga in sorted(closure - seen)]
        seen |= closure
    ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    leaves = {a for (g, a), s in out if not g.startswith(WALK)}
    for (g, a), scope in out:
        v = best[g, a]
        sc = '' if scope == 'compile' else f'<scope>{scope}</scope>'
        gav = f'<groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        if (g, a, v) in missing:
            print(f'    <!-- NOT SERVED: {g}:{a}:{v} -->')
        elif g.startswith(WALK):  # walked here: its own deps are in this list too
            t = '<type>aar</type>' if pom(g, a, v)[0] == 'aar' else ''
            print(f'    <dependency>{gav}{t}{sc}{ex}</dependency>')
        elif g.startswith(SKIP):  # Compose Multiplatform roots: the AndroidX Compose AARs above stand for them
            continue
        elif not re.sub(r'-(jvm|android)$', '', a) in leaves - {a}:  # a leaf: Maven resolves its deps
            print(f'    <dependency>{gav}{sc}</dependency>')


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Build step run by Maven before compiling (there is no Gradle or Android SDK here).

1. Unpacks each AAR (copied to target/aars) : classes.jar and libs/*.jar into target/classes,
   res/, R.txt and AndroidManifest.xml into target/aar/<name>/.
2. Copies src/main/java and each stubs/<library>/ (a source root) into target/src-build, less the
   files named in scripts/out-of-build.txt (one path a line, relative to the project root).
3. Rewrites the AARs' resources (written for aapt2) so that Debian's aapt v1 reads them, then runs
   aapt: R.java for the app into target/generated-sources/r and target/resources.ap_.
4. Writes an R class for each library package from its R.txt, with the app's ids.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.peldelin.todolist.plan.wish'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_aars():
    stamp = os.path.join(T, 'aar', '.done')
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    if os.path.exists(stamp) and all(os.path.getmtime(a) <= os.path.getmtime(stamp) for a in aars):
        drop_stale_classes(set(open(stamp).read().split('\n')))
        return
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    unpacked = set()
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, 'aar', name)
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, out)
                elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = z.extract(entry, out)
                    with zipfile.ZipFile(jar) as j:
                        for member in j.namelist():
                            if not member.startswith('META-INF/') or member.endswith('.kotlin_module'):
                                j.extract(member, classes)
                                unpacked.add(member)
    with open(stamp, 'w') as f:
        f.write('\n'.join(sorted(unpacked)))


def drop_stale_classes(unpacked):
    """Classes the app compiled before, whose source may since have left the build, go: only the
    AARs' classes stay in target/classes between builds."""
    classes = os.path.join(T, 'classes')
    for dirpath, _, files in os.walk(classes):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), classes).replace(os.sep, '/')
            if rel not in unpacked:
                os.remove(os.path.join(dirpath, f))


def copy_sources():
    listed = os.path.join(ROOT, 'scripts', 'out-of-build.txt')
    excluded = set()
    if os.path.exists(listed):
        excluded = {l.strip() for l in open(listed) if l.strip() and not l.startswith('#')}
    dest = os.path.join(T, 'src-build')
    shutil.rmtree(dest, ignore_errors=True)
    stubs = os.path.join(ROOT, 'stubs')
    roots = ['src/main/java']
    if os.path.isdir(stubs):  # each direct subfolder of stubs/ (one per library) is a source root
        roots += sorted(os.path.join('stubs', d) for d in os.listdir(stubs) if os.path.isdir(os.path.join(stubs, d)))
    for base in roots:
        top = os.path.join(ROOT, base)
        for dirpath, _, files in os.walk(top):
            for f in files:
                rel = os.path.relpath(os.path.join(dirpath, f), ROOT)
                if rel in excluded or not f.endswith(('.java', '.kt')):
                    continue
                target = os.path.join(dest, os.path.relpath(os.path.join(dirpath, f), top))
                os.makedirs(os.path.dirname(target), exist_ok=True)
                shutil.copy2(os.path.join(dirpath, f), target)


DROP_QUALIFIER = re.compile(r'-v(2[6-9]|3\d)\b')


def inline_macros(text, macros):
    return re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)


def patch_values(text):
    """aapt2-only constructs in a values file, in the plainest form aapt v1 takes."""
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    # a styleable may name the same android: attr twice
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="(android:[^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def patch_layout(text):
    """aapt v1 wants @+id/x before any @id/x in a file."""
    defined = set()
    def fix(m):
        name = m.group(2)
        if m.group(1) == '+':
            defined.add(name)
            return m.group(0)
        if name in defined:
            return m.group(0)
        defined.add(name)
        return '@+id/' + name
    return re.sub(r'@(\+?)id/([A-Za-z0-9_]+)', fix, text)


def patch_aar_res():
    dirs = []
    for res in sorted(glob.glob(os.path.join(T, 'aar', '*', 'res'))):
        name = os.path.basename(os.path.dirname(res))
        out = os.path.join(T, 'aar-res', name)
        shutil.rmtree(out, ignore_errors=True)
        macros = {}
        for values in glob.glob(os.path.join(res, 'values*', '*.xml')):
            macros.update((k, v.strip()) for k, v in
                          re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()))
        for dirpath, _, files in os.walk(res):
            folder = os.path.basename(dirpath)
            if dirpath == res or DROP_QUALIFIER.search(folder):
                continue
            for f in files:
                src = os.path.join(dirpath, f)
                dst = os.path.join(out, folder, f)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if f.endswith('.xml'):
                    text = inline_macros(open(src, encoding='utf-8').read(), macros)
                    text = patch_values(text) if folder.startswith('values') else patch_layout(text)
                    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    open(dst, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copy2(src, dst)
        if os.path.isdir(out):
            dirs.append(out)
    return dirs


def run_aapt(aar_res):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for d in aar_res:
        cmd += ['-S', d]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    return os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')


LSTAR = 0x01010647  # android.R.attr.lStar (API 31), which the API 29 framework aapt reads lacks


def add_lstar(app_r):
    """Puts android:lStar back into the styleables whose libraries read it (dropped for aapt above)."""
    text = open(app_r).read()
    names = set()
    for rtxt in glob.glob(os.path.join(T, 'aar', '*', 'R.txt')):
        names |= set(re.findall(r'^int styleable (\w+)_android_lStar ', open(rtxt).read(), re.M))
    arrays = set(re.findall(r'public static final int\[\] (\w+) =', text))
    for name in sorted(names & arrays):
        m = re.search(r'(public static final int\[\] %s = \{)(.*?)(\};)' % name, text, re.S)
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        pos = sum(1 for v in ids if v < LSTAR)
        ids.insert(pos, LSTAR)
        text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in ids) + '\n        ' + text[m.end(2):]
        longer = [a for a in arrays if a != name and a.startswith(name + '_')]

        def shift(f):
            if any(f.group(1).startswith(a + '_') for a in longer) or int(f.group(2)) < pos:
                return f.group(0)
            return 'public static final int %s = %d;' % (f.group(1), int(f.group(2)) + 1)
        text = re.sub(r'public static final int (%s_\w+) = (\d+);' % name, shift, text)
        text = text.replace('public static final int[] %s = {' % name,
                            'public static final int %s_android_lStar = %d;\n        public static final int[] %s = {'
                            % (name, pos, name), 1)
    open(app_r, 'w').write(text)
    return app_r


def library_r_classes(app_r):
    """Each library's R class, from its R.txt, holding the app's numbers."""
    text = open(app_r).read()
    fields = {}
    for kind, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
        for decl in re.findall(r'public static final [^;]+;', body, re.S):
            name = re.search(r'(\w+)\s*=', decl).group(1)
            fields[(kind, name)] = decl.replace('public static final', 'public static')
    done = {APP_PACKAGE}
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*'))):
        manifest, rtxt = os.path.join(aar, 'AndroidManifest.xml'), os.path.join(aar, 'R.txt')
        if not (os.path.exists(manifest) and os.path.exists(rtxt)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package in done:
            continue
        done.add(package)
        kinds = {}
        for line in open(rtxt):
            parts = line.split()
            if len(parts) >= 3 and (parts[1], parts[2]) in fields:
                kinds.setdefault(parts[1], []).append(fields[(parts[1], parts[2])])
        out = ['package %s;' % package, '', 'public final class R {']
        for kind, decls in sorted(kinds.items()):
            out.append('  public static final class %s {' % kind)
            out += ['    ' + d for d in decls]
            out.append('  }')
        out.append('}')
        path = os.path.join(T, 'generated-sources', 'r', *package.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write('\n'.join(out) + '\n')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    unpack_aars()
    copy_sources()
    library_r_classes(add_lstar(run_aapt(patch_aar_res())))
    test_config()

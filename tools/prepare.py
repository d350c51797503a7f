#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before compiling.

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}:
   their classes.jar and libs/*.jar into target/classes (test ones into target/test-classes),
   their res/ into target/aar-res/<name>, rewritten so that Debian's aapt 1 can read it.
2. Builds a small resource package (package id 0x01) with the public framework resources newer
   than Android 10 that AAR resources name, under the ids that android-all gives them.
3. Runs aapt on the manifest, src/main/res and the AAR resources: target/resources.ap_ for
   Robolectric, and the app's R.java; every other package whose R is used gets an R whose
   nested classes extend the app's.
4. Copies src/main/java, less the files named in left-out.txt, to target/app-src.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "com.solnero.androidvideochanger"
# packages whose R the code imports, beside the app's and the libraries'
OWN_R_PACKAGES = ["com.pelvovik", "com.dalrivio.lite", "com.dalrivio.publik", "com.dalrivio.camera",
                  "com.zaltevio.inscriptionuimodule", "res"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
AAPT_NS = "http://schemas.android.com/aapt"
for prefix, uri in (("android", ANDROID_NS), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("aapt", AAPT_NS), ("tools", "http://schemas.android.com/tools")):
    ET.register_namespace(prefix, uri)


def newer(src, dst):
    return not os.path.exists(dst) or os.path.getmtime(src) > os.path.getmtime(dst)


def unpack_aars():
    """Returns the rewritten res folders and the packages of the AARs that have resources."""
    res_dirs, packages, seen = [], [], set()
    kept = {"classes": set(), "test-classes": set()}
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(TARGET, "aar", kind)
        if not os.path.isdir(folder):
            continue
        for name in sorted(os.listdir(folder)):
            if name in seen:
                continue
            seen.add(name)
            aar = os.path.join(folder, name)
            out = os.path.join(TARGET, "aar-x", name[:-4])
            stamp = os.path.join(out, ".done")
            if newer(aar, stamp):
                shutil.rmtree(out, ignore_errors=True)
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                libs = os.path.join(out, "libs")
                jars = [os.path.join(out, "classes.jar")] + ([os.path.join(libs, j) for j in sorted(os.listdir(libs))
                                                              if j.endswith(".jar")] if os.path.isdir(libs) else [])
                members = []
                for jar in jars:
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            names = [m for m in z.namelist() if m != "META-INF/MANIFEST.MF"]
                            z.extractall(os.path.join(TARGET, classes), names)
                            members += names
                with open(os.path.join(out, ".members"), "w", encoding="utf-8") as f:
                    f.write("\n".join(members))
                if os.path.isdir(os.path.join(out, "res")):
                    rewrite_res(os.path.join(out, "res"), os.path.join(TARGET, "aar-res", name[:-4]))
                open(stamp, "w").close()
            kept[classes].update(open(os.path.join(out, ".members"), encoding="utf-8").read().split("\n"))
            if kind == "main" and os.path.isdir(os.path.join(TARGET, "aar-res", name[:-4])):
                res_dirs.append(os.path.join(TARGET, "aar-res", name[:-4]))
                manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    for classes, names in kept.items():
        remove_stale(os.path.join(TARGET, classes), names)
    return res_dirs, packages


def remove_stale(folder, kept):
    """Deletes what an earlier compile left in folder (all but the AARs' files), so that a file
    now on the left-out list can't be compiled against through its old class."""
    for root, _, files in os.walk(folder):
        for name in files:
            path = os.path.join(root, name)
            if os.path.relpath(path, folder).replace(os.sep, "/") not in kept:
                os.remove(path)


def rewrite_res(src, dst):
    """Copies an AAR's res/ to dst, rewritten for aapt 1 (see BUILD-NOTES)."""
    shutil.rmtree(dst, ignore_errors=True)
    macros, fractions = {}, set()
    for folder in sorted(os.listdir(src)):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
                fractions.update(re.findall(r'<dimen name="([^"]+)">[0-9.]+%</dimen>', text))
    inline = 0
    for folder in sorted(os.listdir(src)):
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in sorted(os.listdir(os.path.join(src, folder))):
            path = os.path.join(src, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, f))
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'@dimen/([A-Za-z0-9_.]+)', lambda m: "@%s/%s" % (
                "fraction" if m.group(1) in fractions else "dimen", m.group(1)), text)
            if folder.startswith("values"):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
                if "aapt:attr" in text:
                    text, extra = split_inline(text, f[:-4])
                    for kind, name, body in extra:
                        inline += 1
                        kind_dir = os.path.join(dst, kind)
                        os.makedirs(kind_dir, exist_ok=True)
                        open(os.path.join(kind_dir, name + ".xml"), "w", encoding="utf-8").write(body)
            open(os.path.join(dst, folder, f), "w", encoding="utf-8").write(text)


def rewrite_values(text):
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = a.group(1) or a.group(2)
            if name in seen:
                return ""
            seen.add(name)
            return '<attr name="%s"/>' % name if name.startswith("android:") else a.group(0)
        return m.group(1) + re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?/>|<attr\b[^>]*?\bname="([^"]+)"[^>]*?>.*?</attr>',
                                   attr, m.group(2), flags=re.S) + "</declare-styleable>"
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)


INLINE_KINDS = {"gradient": "color", "objectAnimator": "animator", "set": "animator",
                "animator": "animator", "propertyValuesHolder": "animator",
                "pathInterpolator": "interpolator"}


def split_inline(text, base):
    """Moves each inline <aapt:attr> resource into a file of its own."""
    root = ET.fromstring(text)
    extra = []
    tag = "{%s}attr" % AAPT_NS

    def walk(node):
        for child in list(node):
            if child.tag == tag:
                attr = child.get("name")
                res = list(child)[0]
                local = res.tag.split("}")[-1]
                kind = INLINE_KINDS.get(local, "drawable")
                name = "%s__inline_%d" % (base, len(extra))
                extra.append((kind, name, ET.tostring(res, encoding="unicode")))
                node.remove(child)
                prefix, _, plain = attr.partition(":")
                key = "{%s}%s" % (ANDROID_NS, plain) if prefix == "android" else attr
                node.set(key, "@%s/%s" % (kind, name))
            else:
                walk(child)
    walk(root)
    out = [(k, n, '<?xml version="1.0" encoding="utf-8"?>\n' + fix_ns(b)) for k, n, b in extra]
    return '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(root, encoding="unicode"), out


def fix_ns(body):
    if "xmlns:android" not in body.split(">", 1)[0] and "android:" in body:
        body = re.sub(r'^<([A-Za-z-]+)', r'<\1 xmlns:android="%s"' % ANDROID_NS, body, count=1)
    return body


def android_r_values(kinds):
    jar = os.path.join(os.path.expanduser(os.environ.get("MAVEN_REPO", "~/.m2/repository")),
                       "org/robolectric/android-all/15-robolectric-14663667-2/"
                       "android-all-15-robolectric-14663667-2.jar")
    values = {}
    for kind in sorted(kinds):
        out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$" + kind],
                             capture_output=True, text=True, check=True).stdout
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", out):
            values[(kind, m.group(1))] = int(m.group(2)) & 0xffffffff
    return values


def newer_framework(res_dirs):
    """Public framework resources that the resources name and Android 10's framework lacks."""
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x\w+ android:(\w+/\w+): flags=0x4", dump))
    wanted = set()
    for d in res_dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    wanted.update(re.findall(r"[@?]android:(?:attr/)?(\w+/\w+)", text))
                    wanted.update("attr/" + n for n in re.findall(r'name="android:(\w+)"', text))
    wanted = {w for w in wanted if w not in known}
    values = android_r_values({w.split("/")[0] for w in wanted})
    return sorted((k, n, values[(k, n)]) for k, n in (w.split("/") for w in wanted) if (k, n) in values)


def framework_extra(res_dirs):
    apk = os.path.join(TARGET, "framework-extra.ap_")
    if os.path.exists(apk):
        return apk
    folder = os.path.join(TARGET, "framework-extra")
    os.makedirs(os.path.join(folder, "res", "values"), exist_ok=True)
    with open(os.path.join(folder, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    items, public = [], []
    for kind, name, value in newer_framework(res_dirs):
        if kind == "attr":
            fmt = "float" if name == "lStar" else "reference|string|integer|boolean|color|float|dimension|fraction"
            items.append('<attr name="%s" format="%s"/>' % (name, fmt))
        elif kind == "color":
            items.append('<color name="%s">#ff808080</color>' % name)
        elif kind == "dimen":
            items.append('<dimen name="%s">0dp</dimen>' % name)
        else:
            items.append('<item type="%s" name="%s"/>' % (kind, name))
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    with open(os.path.join(folder, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(items))
    with open(os.path.join(folder, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n%s\n</resources>\n" % "\n".join(public))
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(folder, "AndroidManifest.xml"),
                    "-S", os.path.join(folder, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
           "-M", os.path.join(BASE, "src/main/AndroidManifest.xml"), "-S", os.path.join(BASE, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(BASE, "src/main/assets")):
        cmd += ["-A", os.path.join(BASE, "src/main/assets")]
    cmd += ["-I", FRAMEWORK, "-I", framework_extra(res_dirs), "-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    r_path = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(r_path, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    open(r_path, "w", encoding="utf-8").write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    own = own_r_packages()
    for package in sorted(set(packages + OWN_R_PACKAGES) - {APP_PACKAGE} - own):
        folder = os.path.join(gen, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def own_r_packages():
    """Packages whose R.java the first commit holds: not generated again."""
    found = set()
    for root, _, files in os.walk(os.path.join(BASE, "src/main/java")):
        if "R.java" in files:
            found.add(os.path.relpath(root, os.path.join(BASE, "src/main/java")).replace(os.sep, "."))
    return found


def copy_sources():
    src = os.path.join(BASE, "src/main/java")
    dst = os.path.join(TARGET, "app-src")
    left_out = set()
    with open(os.path.join(BASE, "left-out.txt"), encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                left_out.add(line)
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(dst, rel))


def main():
    res_dirs, packages = unpack_aars()
    run_aapt(res_dirs, packages)
    copy_sources()


if __name__ == "__main__":
    sys.exit(main())

#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs bash, unzip and Debian's aapt2 +
# the API 29 framework-res:  apt-get install -y aapt android-framework-res unzip
#   android-res.sh <basedir> <builddir> <app-package> [<other R packages, comma-separated>]
# 1. unpacks each AAR that maven-dependency-plugin copied to <builddir>/aars/<scope>/: classes.jar and
#    libs/*.jar -> <builddir>/classes (main) or <builddir>/test-classes (test-only AARs), and
#    `aapt2 compile`s its res/ once (AARs are immutable) to <builddir>/res-flat/<aar>.zip
# 2. `aapt2 link`s the AARs' res, then src/main/res (the last -R overlay wins) and src/main/assets, against the API 29
#    framework-res.apk into <builddir>/resources.ap_ (Robolectric loads it: test_config.properties) and
#    R.java for <app-package>. Hand-written R.java files under src/main/java keep their ids: their
#    `int x = 0x...` fields are passed to aapt2 as --stable-ids, and their package gets no generated R.
# 3. Each AAR package and each <other R package> gets a small R whose nested classes extend the app
#    R's: the same constant fields, so `case R.id.x:` compiles.
set -euo pipefail
base=$1 build=$2 pkg=$3 rpkgs=${4:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # fresh machine: install what we need
    echo "android-res.sh: installing aapt android-framework-res unzip" >&2
    apt-get update -qq >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  fi
fi
for t in unzip aapt2; do
  command -v "$t" >/dev/null || { echo "android-res.sh: '$t' missing (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "android-res.sh: $fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

un=$build/aar flat=$build/res-flat gen=$build/generated-sources/r
mkdir -p "$un" "$flat" "$build/classes" "$build/test-classes"
overlays=() pkgs=()
shopt -s nullglob
# target/aars/<scope>/ is refilled by maven-dependency-plugin on every build (so no stale versions)
for f in "$build"/aars/{compile,provided,runtime,test}/*.aar; do
  name=$(basename "$f" .aar) d=$un/$name   # name: groupId.artifactId-version
  case $f in */test/*) dest=$build/test-classes ;; *) dest=$build/classes ;; esac
  if [ ! -f "$d/.done" ] || [ ! -f "$dest/.aar-classes" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qq -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true; fi
    done
    rm -f "$flat/$name.zip"; touch "$d/.done"
  fi
  [ "$dest" = "$build/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$flat/$name.zip"
  overlays+=(-R "$flat/$name.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
touch "$build/classes/.aar-classes" "$build/test-classes/.aar-classes"

# hand-written R.java: class string { int app_name = 0x7f120059; } -> <app-package>:string/app_name = 0x7f120059
# (hex, decimal and static-block values, and attrs named by styleable arrays: tools/stable-ids.py)
mapfile -t hand < <(grep -rl --include=R.java '^package ' "$base/src/main/java" || true)
handpkgs=$(sed -n 's/^package \([a-zA-Z0-9_.]*\);.*/\1/p' "${hand[@]}" /dev/null | sort -u)
if grep -qx "$pkg" <<< "$handpkgs"; then echo "android-res.sh: $pkg is the app package: its R is generated, not hand-written" >&2; exit 1; fi
ids=$build/stable-ids.txt
python3 "$(dirname "$0")/stable-ids.py" "$pkg" "${hand[@]}" > "$ids"

sig="$pkg $rpkgs ${overlays[*]} $(md5sum < "$ids")"
if [ -f "$build/resources.ap_" ] && [ -d "$gen" ] && [ "$sig" = "$(cat "$build/.res-inputs" 2>/dev/null)" ] &&
   [ -z "$(find "$base/src/main/res" $(ls -d "$base/src/main/assets" 2>/dev/null) "$base/src/main/AndroidManifest.xml" "$0" "$(dirname "$0")" -newer "$build/resources.ap_" | head -1)" ]; then
  echo "android-res.sh: resources up to date"; exit 0
fi
rm -rf "$gen" "$build/.res-inputs" "$flat/app.zip"; mkdir -p "$gen"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -o "$build/resources.ap_" --manifest "$base/src/main/AndroidManifest.xml" -I "$fw" \
  --auto-add-overlay --java "$gen" --stable-ids "$ids" "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}"

app_r=$gen/${pkg//.//}/R.java
sed -i 's/^\( *\)public static final class /\1public static class /' "$app_r"
types=$(sed -n 's/^ *public static class \([a-z]*\) {$/\1/p' "$app_r")
n=0
for p in $(printf '%s\n' "${pkgs[@]}" ${rpkgs//,/ } | sort -u); do
  if [ "$p" = "$pkg" ] || grep -qx "$p" <<< "$handpkgs"; then continue; fi
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"; n=$((n + 1))
  { echo "package $p;"; echo "/** Generated by android-res.sh: fields inherited from $pkg.R. */"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $pkg.R.$t {}"; done; echo "}"; } > "$f"
done
echo "android-res.sh: R for $pkg + $n subclass R packages (hand-written R: ${handpkgs//$'\n'/ }; $(wc -l < "$ids") pinned ids), $(( ${#overlays[@]} / 2 )) AAR res dirs -> $build/resources.ap_"
echo "$sig" > "$build/.res-inputs"

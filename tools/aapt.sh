#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go into the output folder,
# where javac and kotlinc find them. Links src/main/res with the AARs' resources against
# Debian's framework-res: writes the R classes (target/generated-sources/r) and the resource
# package (target/app.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/r
rm -rf "$out" && mkdir -p "$out" target/classes
res=() pkgs=()
for f in target/aar/*.aar; do
  d=${f%.aar}
  if [ ! -f "target/classes/.aar-$(basename "$d")" ] && [ -d "$d" ]; then
    [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
    touch "target/classes/.aar-$(basename "$d")"
  fi
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")")
    [ -f "$d/classes.jar" ] && (cd target/classes && jar xf "../../$d/classes.jar")
    touch "target/classes/.aar-$(basename "$d")"
    # aapt reads no <id name=".."/> shorthand: write it as an item.
    [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name=|<item type="id" name=|g' "$d/res/values/values.xml"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Packages whose code names R.x.name for the app's resources (one a line).
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < tools/r-packages.txt
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F target/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The first commit's R$type classes join the R that aapt wrote for their package.
python3 tools/merge_r.py src/main/java "$out"

#!/usr/bin/env bash
# Builds the Android resources without Gradle: unpacks the AARs that Maven copied to target/aar
# (their classes into target/classes, their res folders beside them; the test libraries' AARs in
# target/test-aar into target/test-classes), makes the few forms that
# Debian's aapt (v1) rejects readable to it, and packages the app's and the libraries' resources
# into target/resources.ap_, generating the libraries' R classes. The app's own R.java and
# androidx.fragment's are checked in, so their generated copies are dropped.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/r-all" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/r-all" "$T/generated-sources/r" "$T/classes"
sargs=() packages=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-res/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
    [ -d "$dir/res" ] || continue
    rm -rf "$dir"/res/*-v30 "$dir"/res/*-v31
    sargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.fragment ]; then packages+=("$pkg"); fi
done
mkdir -p "$T/test-classes"
for aar in "$T"/test-aar/*.aar; do
    unzip -p "$aar" classes.jar > "$T/test.jar" && unzip -q -o "$T/test.jar" -d "$T/test-classes"
done
python3 tools/aapt_fix.py "$T/aar-res"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" -S "$T/aar-res/ids" \
    -I "$FRAMEWORK" -F "$T/resources.ap_" -J "$T/r-all" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cp -r "$T"/r-all/* "$T/generated-sources/r/"
rm -rf "$T/generated-sources/r/com/dorlenix/app" "$T/generated-sources/r/androidx/fragment"

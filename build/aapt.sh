#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and compiles the app's
# resources together with theirs in one aapt run (R for the app and for each AAR's package).
set -euo pipefail
base=$1
target=$2
work=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-classes" "$target/generated-sources/r"
res_args=()
packages=()
for scope in main test; do
    for aar in "$work/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$work/unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ "$scope" = main ]; then out=$target/aar-classes; else out=$target/test-classes; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qqo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 takes no <id> tags inside values files.
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done
cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
# The compile class path for tools outside Maven.
if [ -f "$target/classpath.txt" ] && ! grep -q aar-classes "$target/classpath.txt"; then
    echo "$(cat "$target/classpath.txt"):$target/aar-classes" > "$target/classpath.txt"
fi

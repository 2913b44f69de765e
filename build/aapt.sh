#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that Maven copied to target/aar, puts the
# classes of each AAR's classes.jar on the class path (target/classes), and compiles the app's
# resources with those of the AARs through Debian's aapt: R.java for the app's package and for
# each AAR's package (--extra-packages), and a resource package that Robolectric loads through
# com/android/tools/test_config.properties on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $T/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -q -o "$d/classes.jar" -d $T/classes
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
    fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes.
mkdir -p $T/test-classes
for aar in $T/aar-test/*.aar; do
    if [ ! -f "$T/aar/$(basename "$aar")" ]; then
        unzip -q -o -d $T/test-classes "$aar" classes.jar
        unzip -q -o -d $T/test-classes $T/test-classes/classes.jar
        rm $T/test-classes/classes.jar
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
# The first commit holds cn.mitenix.kartor3.Manifest (its custom permissions); aapt writes one per package.
find $T/generated-sources/r -name Manifest.java -delete
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.mitenix.kartor3
EOF

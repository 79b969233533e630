#!/bin/sh
# Build step run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in
# target/aar/<scope>/, puts their classes on the class path (test-scope ones on the test class path)
# and runs Debian's aapt once over the app's and the libraries' resources, giving R.java for each
# package and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
out=target/aar-unpacked
rm -rf $out target/generated-sources/r
mkdir -p $out target/classes target/test-classes target/generated-sources/r
res=""
packages=""
for aar in target/aar/*/*.aar; do
    [ -f "$aar" ] || continue
    scope=$(basename "$(dirname "$aar")")
    dir=$out/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $classes
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$packages" -F target/resources.ap_

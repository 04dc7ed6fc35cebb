#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the classes of the jars and AARs in target/libs into
# target/classes, then links src/main/res with every AAR's res through Debian's aapt, writing R.java for the app
# and for each library package, and target/resources.ap_ for Robolectric.
set -e
cd target
mkdir -p classes aar generated-sources/r
for f in libs/*.jar; do unzip -qqo "$f" -d classes; done
res=() packages=()
for f in libs/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qqo "$f" -d "$d"
    unzip -qqo "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
rm -rf classes/META-INF classes/module-info.class
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

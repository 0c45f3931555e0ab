#!/bin/sh
# Run by Maven at generate-sources, in the project's root. Unpacks each AndroidX AAR that
# copy-dependencies left in target/aar: its classes into target/classes, its res/ beside the app's.
# Then aapt compiles all resources into target/app.ap_ (read by Robolectric) and R for the app and
# every library, which javac compiles into target/classes.
set -e
cd target
rm -rf aar-x r
mkdir -p aar-x r classes
res="-S ../src/main/res"
packages=""
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -J r -F app.ap_
javac -nowarn -d classes $(find r -name R.java)

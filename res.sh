#!/bin/sh
# Unpacks each AAR's classes into target/classes and makes R for the app and the AARs with aapt
set -e
cd target
mkdir -p gen
res= packages=
for aar in dependency/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  [ ! -d $dir/res ] || res="$res -S $dir/res"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${packages#:} -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.apk
javac -nowarn -d classes $(find gen -name R.java)

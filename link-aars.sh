#!/bin/sh
# Run by the build before compiling: puts each AAR's classes into target/classes, and links its
# resources with the app's by Debian's aapt into the R classes and the APK that Robolectric reads.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes
res="" packages=""
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$dir/res" ] || continue
  # This aapt reads ids only as <item type="id"> and knows no API-31 attribute android:lStar.
  find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/lStar/d' {} +
  res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J gen --extra-packages "${packages#:}"
javac -nowarn -d classes $(find gen -name R.java)

#!/bin/sh
# Unpacks the AARs that Maven copied into target/, puts their classes on the class paths and makes,
# with Debian's aapt, R for the app and each library and the resource apk that Robolectric reads.
set -e
t=target res= pkgs=
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes
  [ -d "$d/res" ] || continue
  # aapt v1 takes no <id> tag in values: write it as the equivalent item.
  sed -i 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/values.xml
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
for a in $t/aar-test/*.aar; do
  unzip -qo "$a" classes.jar -d "${a%.aar}"
  unzip -qo "${a%.aar}/classes.jar" -x 'META-INF/*' -d $t/test-classes
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_

#!/bin/bash
# Unpacks the support AARs and the PullToRefresh apklib, then runs Debian's aapt.
# Needs the Debian packages aapt and android-framework-res.
set -e
cd "$(dirname "$0")"
T=target
pk=""
res=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then res="$res -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
rm -rf $T/classes/META-INF; mkdir -p $T/generated-sources/r
for a in $T/aar/*.apklib; do
  # PullToRefreshWebView and extras/ use android.util.FloatMath, which SDK 35 no longer has
  d=$T/apklib; rm -rf $d; mkdir -p $d
  unzip -qo "$a" -d $d -x 'src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java' 'src/com/handmark/pulltorefresh/library/extras/*'
  res="$res -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "${pk#:}" -F $T/resources.ap_
rm -f $T/generated-sources/r/com/allenex/metal/Manifest.java  # the first commit's com/allenex/metal/Manifest.java stands

#!/bin/bash
# Run by the build (pom.xml) in target/, with the project folder as $1. Unpacks each AAR that
# copy-dependencies left in aar/ into its own folder, puts its classes beside the app's (the support
# library's) or the tests' (Robolectric's), makes R and the resource apk with aapt, and tells
# Robolectric where the manifest and the resources are.
set -e
base=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r
packages=
res=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; (cd "$d"; jar xf "../../$a")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  case $a in aar/monitor-*|aar/espresso-*) out=test-classes;; *) out=classes;; esac
  (cd $out; jar xf "../$d/classes.jar"; rm -rf META-INF)
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=welbelio.pvtosignal\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties

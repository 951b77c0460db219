#!/bin/bash
# Unpacks the AAR libraries, puts their classes beside ours and compiles all resources with aapt into R and resources.ap_.
set -e
t=${1:-target}; S=(); P=(); mkdir -p $t/classes $t/generated-sources/r
# Host names resolve through this file (-Djdk.net.hosts.file); the backend stand-in adds its names at run time.
[ -f $t/hosts ] || echo "127.0.0.1 localhost" > $t/hosts
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); P+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages $(IFS=:; echo "${P[*]}") -F $t/resources.ap_

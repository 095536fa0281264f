#!/bin/bash
# Unpacks the AAR dependencies (copied to target/aars by the build), puts their classes on the class
# path (target/classes) and links all resources and assets with aapt into target/resources.ap_ and R.java.
set -e
res=() pk=()
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  mkdir -p "$d" target/classes
  unzip -q -o "$a" -d "$d"
  unzip -q -o "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt reads ids declared as <item type="id">, not the short <id> tag
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
  fi
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F target/resources.ap_

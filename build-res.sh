#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes into target/classes, and makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-libs $t/generated-sources/r $t/test-classes/com/android/tools
res=() pkgs=()
for f in $t/aars/*.aar; do
  n=$(basename "$f" .aar) d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  dest=$t/classes
  [[ $n == monitor-* ]] && dest=$t/test-libs
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d $dest -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects a few library resources as shipped; framework-res.apk knows API 29 at most
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="\([^"]*\)">[0-9.]*%</dimen>#<dimen name="\1">16dp</dimen>#' {} +
    find "$d/res" \( -path '*/layout*' -o -path '*/menu*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.lorlenix.khelozone
PROPS

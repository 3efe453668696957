#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# links the app's and the libraries' resources with Debian's aapt (v1) into target/resources.ap_
# and R.java, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
resdirs=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir/x"; unzip -qo "$aar" -d "$dir/x"
    [ -f "$dir/x/classes.jar" ] && unzip -qo "$dir/x/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$dir"/x/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$dir/x/res" ] && [ -n "$(ls -A "$dir/x/res")" ]; then
      cp -r "$dir/x/res" "$dir/res"
      # aapt v1 can't read these forms of newer resource files
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<macro /d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.pelrorix.app
PROPS

#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml, maven-antrun): puts the AARs' classes on the classpath and
# makes R and the resource apk with Debian's aapt v1, as ../shared/BUILD.md describes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-sources/r
for f in $T/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  case "$name" in monitor-*|espresso-idling-resource-*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qqo "$f" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqn "$jar" -d "$dest" -x 'META-INF/*' 'module-info.class' || [ $? = 11 ]; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads res written for aapt2 only after these three rewrites
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done
res=(-S src/main/res)
for d in $T/aar/*/res; do res+=(-S "$d"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=androidx.cardview:androidx.appcompat:androidx.appcompat.resources:androidx.browser:androidx.constraintlayout.widget
extra+=:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.lifecycle.viewmodel:androidx.media
extra+=:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2
extra+=:com.bumptech.glide:com.facebook.common:com.facebook.drawee:com.facebook.login:com.facebook.shimmer
extra+=:com.google.android.exoplayer2.ui:com.google.android.gms.base:com.google.android.gms.common:com.google.android.gms.maps
extra+=:com.google.android.material:com.google.ar.core:pub.devrel.easypermissions
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
# the first commit's androidx/cardview/R.java stays in main; the generated one goes first on the test classpath
mkdir -p $T/generated-test-sources/r/androidx/cardview
mv -f $T/generated-sources/r/androidx/cardview/R.java $T/generated-test-sources/r/androidx/cardview/R.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.teldanix
PROPS

#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources): unpacks the support library's AARs, puts
# their classes into target/classes, and has Debian's aapt make R and target/resources.ap_.
set -euo pipefail
classes=$1
cd target/aar
for a in *.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir "$d"; (cd "$d" && unzip -qo "../$a")
  if [ -f "$d/classes.jar" ]; then (cd "$classes" && unzip -qo "$OLDPWD/$d/classes.jar" -x 'META-INF/*'); fi
done
cd ../..
res=()
for n in appcompat-v7 design support-compat coordinatorlayout cardview-v7 recyclerview-v7 transition; do
  res+=(-S "target/aar/com.android.support.$n/res")
done
pkgs=android.support.v7.appcompat:android.support.design:android.support.compat:android.support.coordinatorlayout
pkgs=$pkgs:android.support.v7.cardview:android.support.v7.recyclerview:android.support.transition:android.support.fragment
pkgs=$pkgs:android.support.coreui:android.support.coreutils:android.support.drawerlayout:android.support.customview
pkgs=$pkgs:android.support.graphics.drawable:android.support.loader:android.support.swiperefreshlayout
pkgs=$pkgs:android.support.slidingpanelayout:android.support.asynclayoutinflater:android.support.v7.viewpager
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$pkgs"

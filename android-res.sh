#!/bin/bash
# Puts the classes of the AARs that Maven copied on the class path, jetifies those still written
# for android.support, and makes the R classes and the resource package with aapt, with Debian's
# pdf.js (libjs-pdf) as the assets pdfjs/web and pdfjs/build that PdfActivity loads.
set -e
T=target
# AARs and jars still written for android.support: their classes are rewritten for androidx.
JETIFY="library-1.2.0 leakcanary-android-1.6.3 leakcanary-analyzer-1.6.3 crashreport_upgrade-1.4.5 refresh-layout-kernel-2.1.0 refresh-header-material-2.1.0 refresh-footer-classics-2.1.0 refresh-drawable-paint-2.1.0"
RES= PKGS=com.belvizo.yunyu.payservice
for f in $T/aar/*.aar; do
  a=${f%.aar}; rm -rf $a; unzip -qo $f -d $a
  case " $JETIFY " in *" $(basename $a) "*)
    java -cp "$JETIFIER_CP" Jetify.java $f $T/jetified.aar >/dev/null
    rm -rf $a; unzip -qo $T/jetified.aar -d $a;;
  esac
  [ -f $a/classes.jar ] && unzip -qo $a/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $a/res ] && RES="$RES -S $a/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml | head -1)"
done
java -cp "$JETIFIER_CP" Jetify.java $T/jetify/paho-android-service.jar $T/jetify/paho-jetified.jar >/dev/null
unzip -qo $T/jetify/paho-jetified.jar -d $T/classes -x 'META-INF/*'
for f in $T/test-aar/*.aar; do
  unzip -p $f classes.jar > $T/test.jar && unzip -qo $T/test.jar -d $T/test-classes -x 'META-INF/*'
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
rm -rf $T/assets && mkdir -p $T/assets/pdfjs
(cd /usr/share/javascript/pdf && find -L web build -type f ! -name '*.map' -exec cp -L --parents -t "$OLDPWD/$T/assets/pdfjs" {} +)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $RES -A $T/assets \
  --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
P

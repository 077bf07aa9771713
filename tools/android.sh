#!/bin/bash
# The Android build steps Maven has no plugin for; pom.xml runs this at generate-sources,
# after maven-dependency-plugin wrote target/android/aars.txt (the AAR files) and unpacked
# the framework resources (target/android/framework).
#   1. the classes of every AAR (classes.jar, libs/*.jar) -> target/classes
#   2. aapt2 compiles the res/ of every AAR and of the app, and links them against the
#      framework -> target/android/resources.ap_ (the resources Robolectric loads), R.java
#      and R.txt of the app
#   3. R.java of each AAR package from its R.txt; javac compiles all R classes into target/classes
#   4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Usage: android.sh APP_PACKAGE   (from the project directory)
set -euo pipefail
APP_PKG=$1
T=target A=target/android
MANIFEST=src/main/AndroidManifest.xml RES=src/main/res
STAMP=$A/resources.ap_

# nothing changed since the last run (and target/classes was not cleaned): skip
if [ -f "$STAMP" ] && [ -f $T/classes/${APP_PKG//.//}/R.class ] && [ -f $T/test-classes/com/android/tools/test_config.properties ] &&
   [ -z "$(find $A/aars.txt $MANIFEST $RES "$0" tools/r-packages.txt -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $A/aar $A/flat $A/r $A/symbols && mkdir -p $A/aar $A/flat $A/r $A/symbols $T/classes

# aapt2 2.19 (Android 10) predates <macro> (material >= 1.6 uses it): inline the macros of a res/ dir
expand_macros() {
  grep -rlq '<macro ' "$1" || return 0
  perl -e 'my $res = shift; my %m;
    for my $f (glob("$res/values*/*.xml")) { open my $h, "<", $f; local $/; my $x = <$h>;
      $m{$1} = $2 while $x =~ m{<macro name="([^"]+)">(.*?)</macro>}gs }
    for (1..5) { s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge for values %m }
    for my $f (glob("$res/*/*.xml")) { open my $h, "<", $f; local $/; my $x = <$h>; close $h; my $y = $x;
      $y =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs; $y =~ s{\@macro/([\w.]+)}{$m{$1}}ge;
      if ($y ne $x) { open $h, ">", $f; print $h $y } }' "$1"
}

# 1 + 2a: unzip each AAR, merge its classes into target/classes, compile its res/
flats=()
for aar in $(tr ':' '\n' < $A/aars.txt); do
  name=$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
  d=$A/aar/$name
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? = 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  if [ -d "$d/res" ]; then
    # resources for API levels above the SDK the tests run on (35) are never chosen: drop them
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[6-9]|[4-9][0-9])' -exec rm -rf {} +
    # aapt2 2.19 crashes linking androidx.media's notification layouts against the API 34 table; the app shows none
    case $name in media-1.*) rm -rf "$d/res/layout";; esac
    expand_macros "$d/res"
    aapt2 compile --dir "$d/res" -o $A/flat/$name.zip
    flats+=(-R $A/flat/$name.zip)
  fi
  [ -d "$d/assets" ] && flats+=(-A "$d/assets")
  # a library's R class holds the symbols of its R.txt (what its code was compiled against)
  [ -s "$d/R.txt" ] && cat "$d/R.txt" >> $A/symbols/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt2 compile --dir $RES -o $A/flat/app.zip
# the manifest as AGP would hand it over: package attribute set (AGP 7+ keeps it in 'namespace'), ${applicationId} filled in
sed "s/\${applicationId}/$APP_PKG/g" $MANIFEST > $A/AndroidManifest.xml
grep -q 'package="' $A/AndroidManifest.xml || sed -i "0,/<manifest /s//<manifest package=\"$APP_PKG\" /" $A/AndroidManifest.xml
[ -d src/main/assets ] && flats+=(-A src/main/assets)

# 2b: link: libraries as overlays in order, the app last (it wins); R.java and R.txt of the app, and the
#     same R in each package of tools/r-packages.txt (the packages whose code reads its own R)
[ -f $A/framework.apk ] || (cd $A/framework && zip -q0 ../framework.apk AndroidManifest.xml resources.arsc)
aapt2 link -o $A/resources.ap_ -I $A/framework.apk --manifest $A/AndroidManifest.xml \
  --auto-add-overlay "${flats[@]}" -R $A/flat/app.zip \
  --java $A/r --output-text-symbols $A/R.txt --extra-packages "$(paste -sd: tools/r-packages.txt)"

# 3: R.java of each library package (its R.txt names, the app's final values, as the Android
#    Gradle plugin does), then javac of all R classes
for f in $A/symbols/*; do
  pkg=$(basename $f)
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p $A/r/${pkg//.//}
  awk -v pkg="$pkg" 'NR == FNR { k = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); val[k] = $0; next }
    !seen[$2 " " $3]++ { k = $2 " " $3; v = (k in val) ? val[k] : ($1 == "int" ? "0" : "{ }");
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"; print "}" }' \
    $A/R.txt $f > $A/r/${pkg//.//}/R.java
done
find $A/r -name R.java > $A/r.txt
javac -nowarn -encoding UTF-8 --release 8 -d $T/classes @$A/r.txt

# 4: Robolectric reads this from the test class path (as the Android Gradle plugin writes it)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$A/AndroidManifest.xml
android_resource_apk=$PWD/$A/resources.ap_
android_custom_package=$APP_PKG
EOF

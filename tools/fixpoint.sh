#!/bin/bash
# tools/fixpoint.sh: finds the largest set of files under src/main/java that compile (kotlinc with the
# build's plugins, then javac, repeated, dropping each file that has errors) and rewrites the LAST block
# of excluded-sources.txt (under "# Not compiling yet") with the rest. The blocks above it (copies that
# stay out, with their reasons) are kept and never compiled; stubs/sdk is always compiled.
# target/fixpoint/kerr-first.txt keeps the first kotlinc pass: what every file still lacks.
# It runs no kapt: a file that needs a Dagger-generated class stays on the list until that class exists.
# Run `mvn -B -q generate-sources` first (AAR and R classes in target/classes).
set -u
cd "$(dirname "$0")/.."
W=target/fixpoint; rm -rf $W; mkdir -p $W
[ -s target/compile.cp ] || mvn -B -q dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/compile.cp >/dev/null
[ -s target/kotlinc.cp ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=$PWD/target/kotlinc.cp \
  -f <(echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.4.21</version></dependency></dependencies></project>') >/dev/null
M=~/.m2/repository/org/jetbrains/kotlin
P="-Xplugin=$M/kotlin-compose-compiler-plugin-embeddable/2.4.21/kotlin-compose-compiler-plugin-embeddable-2.4.21.jar -Xplugin=$M/kotlin-serialization-compiler-plugin-embeddable/2.4.21/kotlin-serialization-compiler-plugin-embeddable-2.4.21.jar -Xplugin=$M/kotlin-parcelize-compiler/2.4.21/kotlin-parcelize-compiler-2.4.21.jar"
CP=$(cat target/compile.cp):$PWD/target/classes
awk '/^# Not compiling yet/{exit} {print}' excluded-sources.txt > $W/head.txt
grep -E '^src/' $W/head.txt | sort -u > $W/pinned.txt
find src/main/java -name '*.kt' -o -name '*.java' | sort > $W/all.txt
find stubs/sdk -name '*.kt' -o -name '*.java' | sort > $W/stubs.txt
grep -vxF -f $W/pinned.txt $W/all.txt > $W/inc.txt
while true; do
  while true; do
    rm -rf $W/out; mkdir -p $W/out
    java -Xmx8g -Xss8m -cp $(cat target/kotlinc.cp) org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
      -Xnullability-annotations=@android.annotation:warn $P -classpath $CP -d $W/out $(cat $W/inc.txt $W/stubs.txt) > $W/kerr.txt 2>&1
    [ -f $W/kerr-first.txt ] || cp $W/kerr.txt $W/kerr-first.txt
    grep -oE '^(src|stubs)/[^:]+\.(kt|java):[0-9]+:[0-9]+: error' $W/kerr.txt | cut -d: -f1 | sort -u > $W/bad.txt
    if grep -q '^stubs/' $W/bad.txt; then echo "stubs/ has kotlinc errors: see $W/kerr.txt"; exit 1; fi
    if grep -qE '^(exception|error): ' $W/kerr.txt && [ ! -s $W/bad.txt ]; then echo "kotlinc failed: see $W/kerr.txt"; exit 1; fi
    echo "kotlinc: $(wc -l < $W/inc.txt) files, $(wc -l < $W/bad.txt) with errors"
    [ -s $W/bad.txt ] || break
    grep -vxF -f $W/bad.txt $W/inc.txt > $W/inc2.txt; mv $W/inc2.txt $W/inc.txt
  done
  grep -h '\.java$' $W/inc.txt $W/stubs.txt > $W/j.txt
  rm -rf $W/jout; mkdir -p $W/jout
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d $W/jout -cp $CP:$W/out @$W/j.txt > $W/jerr.txt 2>&1
  grep -oE '^(src|stubs)/[^:]+\.java:[0-9]+: error' $W/jerr.txt | cut -d: -f1 | sort -u > $W/jbad.txt
  echo "javac: $(wc -l < $W/jbad.txt) files with errors"
  [ -s $W/jbad.txt ] || break
  grep -vxF -f $W/jbad.txt $W/inc.txt > $W/inc2.txt; mv $W/inc2.txt $W/inc.txt
done
{ cat $W/head.txt; echo "# Not compiling yet: they use classes, members or resources that are still missing."; grep -vxF -f $W/inc.txt $W/all.txt | grep -vxF -f $W/pinned.txt; } > excluded-sources.txt
echo "in the build: $(wc -l < $W/inc.txt) of $(wc -l < $W/all.txt); excluded-sources.txt rewritten"

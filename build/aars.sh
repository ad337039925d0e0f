#!/usr/bin/env bash
# Maven puts no AAR on a class path. For each AAR in build/aars.txt this fetches it from the Maven repository, puts its
# classes.jar in .aar/repo as the jar of the same coordinates (pom.xml's "aar-classes" repository), and keeps its res/,
# R.txt and manifest under .aar/res/<artifact> for build/resources.sh. Run once on a fresh machine, before mvn.
set -euo pipefail
cd "$(dirname "$0")/.."
repo=${MAVEN_REMOTE:-https://repo.maven.apache.org/maven2}
fetch() { # $1 = group:artifact:version
  IFS=: read -r g a v <<<"$1"
  local dir=".aar/repo/${g//.//}/$a/$v" out=".aar/res/$g.$a"
  [ -f "$dir/$a-$v.jar" ] && return 0
  mkdir -p "$dir" "$out"
  curl -sSfL "$repo/${g//.//}/$a/$v/$a-$v.aar" -o "$dir/$a-$v.aar"
  curl -sSfL "$repo/${g//.//}/$a/$v/$a-$v.pom" -o "$dir/$a-$v.pom"
  unzip -qo "$dir/$a-$v.aar" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$out" 2>/dev/null || true
  if [ -f "$out/classes.jar" ]; then mv "$out/classes.jar" "$dir/$a-$v.jar"
  else (cd "$dir" && mkdir -p empty && jar cf "$a-$v.jar" -C empty . && rmdir empty); fi
  rm "$dir/$a-$v.aar"
}
export -f fetch; export repo
grep -v '^#' build/aars.txt | xargs -P 8 -I{} bash -c 'fetch {}'

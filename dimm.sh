#!/bin/bash
# ./dimm.sh test [TestClassRegex]  builds everything and runs the runtime tests in the workbench (Xvfb if no DISPLAY)
# ./dimm.sh start                  builds and starts DIMM (stand-in host) with the RDEP plug-in
set -e
cd "$(dirname "$0")"
BUILD=${BUILD:-$PWD/target}
mvn -B -q -DbuildDir="$BUILD" package
python3 scripts/assemble.py "$BUILD"
RT=$BUILD/runtime
export GDK_BACKEND=x11 NO_AT_BRIDGE=1
if [ -z "$DISPLAY" ]; then
	export DISPLAY=:$((90 + RANDOM % 100))
	Xvfb $DISPLAY -screen 0 1280x1024x24 >/dev/null 2>&1 &
	XVFB=$!
	trap 'kill $XVFB' EXIT
	sleep 2
fi
launch() {
	java -Djava.awt.headless=true "$@" -jar "$RT/launcher.jar" -install "$RT" -configuration "$RT/configuration" \
		-consoleLog -clearPersistedState -data "$DATA" -application "$APP"
}
case "$1" in
test)
	DATA=$(mktemp -d) APP=ec.gov.sri.dimm.rdep.pruebas
	launch -Duser.home="$DATA" -Drdep.tests.filtro="${2:-.*}" -Drdep.tests.datos="$PWD/tests/data" \
		-Drdep.tests.clases="$BUILD/test-classes" | tee "$BUILD/test.log"
	grep -q '^[0-9]* passed, 0 failed$' "$BUILD/test.log"
	;;
start)
	DATA=${DIMM_DATA:-$HOME/.dimm} APP=ec.gov.sri.dimm.principal.aplicacion
	launch
	;;
*)
	echo "usage: $0 test [TestClassRegex] | start"; exit 2
	;;
esac

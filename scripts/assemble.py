#!/usr/bin/env python3
"""Lays out the Maven build ($BUILD) as an Eclipse installation in $BUILD/runtime:
the Eclipse platform bundles, the DIMM host stand-in bundle (with the third-party libraries),
the RDEP plug-in as a directory bundle, and the runtime-test fragment."""
import os, re, shutil, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1])
deps, rt = os.path.join(build, 'deps'), os.path.join(build, 'runtime')
plugins = os.path.join(rt, 'plugins')
shutil.rmtree(rt, ignore_errors=True)
os.makedirs(plugins)

ECLIPSE = ('org/eclipse/platform/', 'org/eclipse/emf/', 'com/ibm/icu/', 'jakarta/annotation/', 'jakarta/inject/',
           'net/java/dev/jna/', 'org/eclipse/birt/', 'org/apache/felix/', 'org/osgi/')
BATIK = ('org/apache/xmlgraphics/', 'commons-io/', 'commons-logging/')
SKIP = ('xml-apis/', 'org/osgi/osgi.annotation', 'org/osgi/org.osgi.namespace', 'org/codehaus/mojo/animal-sniffer')
TEST = ('junit/', 'org/hamcrest/')
jars = sorted(os.path.relpath(os.path.join(d, f), deps).replace(os.sep, '/')
              for d, _, fs in os.walk(deps) for f in fs if f.endswith('.jar'))

def manifest(path, headers):
    """Writes a manifest, folding lines at 72 bytes."""
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as out:
        for k, v in headers:
            line = '%s: %s' % (k, v)
            out.write(line[:70] + '\n')
            for i in range(70, len(line), 69):
                out.write(' ' + line[i:i + 69] + '\n')

def packages(jar):
    with zipfile.ZipFile(jar) as z:
        return {os.path.dirname(n).replace('/', '.') for n in z.namelist()
                if n.endswith('.class') and '/' in n and not n.startswith('META-INF')}

def jdk(p):
    return p.startswith(('java.', 'javax.xml.', 'org.w3c.dom', 'org.xml.sax', 'org.ietf', 'javax.annotation.processing')) \
        and not p.startswith('javax.xml.bind')

def copy_tree(src, dst):
    if os.path.isdir(src):
        shutil.copytree(src, dst, dirs_exist_ok=True)

bundles, libs, batik, tests = [], [], [], []
for j in jars:
    src = os.path.join(deps, j)
    if j.startswith(SKIP):
        continue
    elif j.startswith(TEST):
        tests.append(src)
    elif 'org.eclipse.equinox.launcher' in j:
        shutil.copy(src, os.path.join(rt, 'launcher.jar'))
    elif 'org.eclipse.osgi/' in j:
        shutil.copy(src, os.path.join(plugins, 'org.eclipse.osgi_3.18.600.jar'))
    elif j.startswith('commons-jxpath/'):
        libs.append(src)
        out = os.path.join(plugins, os.path.basename(j))
        with zipfile.ZipFile(src) as zin, zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as zout:
            for item in zin.infolist():
                data = zin.read(item.filename)
                if item.filename == 'META-INF/MANIFEST.MF':
                    text = re.sub(r'\r?\n ', '', data.decode('utf-8'))
                    head, imports = re.search(r'Import-Package: (.*)', text).group(0), []
                    for clause in re.findall(r'((?:[^,"]|"[^"]*")+)', head[len('Import-Package: '):]):
                        if re.match(r'\s*(javax\.servlet|org\.jdom|org\.apache\.commons\.beanutils)', clause):
                            clause += ';resolution:=optional'
                        imports.append(clause.strip())
                    text = text.replace(head, 'Import-Package: ' + ','.join(imports))
                    data = '\n'.join(l[:70] + ''.join('\n ' + l[i:i + 69] for i in range(70, len(l), 69))
                                     for l in text.splitlines()).encode('utf-8') + b'\n'
                zout.writestr(item, data)
        bundles.append(out)
    elif j.startswith(ECLIPSE):
        out = os.path.join(plugins, os.path.basename(j))
        shutil.copy(src, out)
        bundles.append(out)
    else:
        if j.startswith(BATIK):
            batik.append(src)
        if not j.startswith('org/apache/xmlgraphics/'):
            libs.append(src)

# Batik has no OSGi manifest: one wrapper bundle, as org.eclipse.e4.ui.css.core requires it.
wrapper = os.path.join(plugins, 'org.apache.batik.css_1.16.0')
os.makedirs(os.path.join(wrapper, 'lib'))
for b in batik:
    shutil.copy(b, os.path.join(wrapper, 'lib'))
manifest(os.path.join(wrapper, 'META-INF', 'MANIFEST.MF'), [
    ('Manifest-Version', '1.0'), ('Bundle-ManifestVersion', '2'),
    ('Bundle-SymbolicName', 'org.apache.batik.css'), ('Bundle-Version', '1.16.0'),
    ('Bundle-ClassPath', ','.join('lib/' + os.path.basename(b) for b in batik)),
    ('Export-Package', ','.join(sorted('%s;version="1.16"' % p for b in batik for p in packages(b)
                                       if p.startswith('org.apache.batik')))),
    ('Import-Package', 'org.w3c.css.sac;version="1.3.0"'), ('DynamicImport-Package', '*')])
bundles.append(wrapper)

# The DIMM host stand-in: stubs/ classes (all but the plug-in's packages) plus the libraries.
classes = os.path.join(build, 'classes')
host = os.path.join(plugins, 'ec.gov.sri.dimm.principal_1.0.0')
shutil.copytree(classes, host, ignore=lambda d, f: ['rdep'] if d.endswith(os.path.join('ec', 'gov', 'sri', 'dimm')) else [])
copy_tree(os.path.join(base, 'stubs', 'src', 'main', 'resources'), host)
os.makedirs(os.path.join(host, 'lib'))
own = sorted({os.path.relpath(d, host).replace(os.sep, '.') for d, _, fs in os.walk(host)
              if any(f.endswith('.class') for f in fs)})
libpkgs = set()
for l in libs:
    shutil.copy(l, os.path.join(host, 'lib'))
    libpkgs |= {p for p in packages(l) if not jdk(p)}
template = open(os.path.join(base, 'stubs', 'src', 'main', 'resources', 'META-INF', 'MANIFEST.MF')).read()
headers = [tuple(x.split(': ', 1)) for x in re.sub(r'\n ', '', template).strip().splitlines()]
manifest(os.path.join(host, 'META-INF', 'MANIFEST.MF'), headers + [
    ('Bundle-ClassPath', ','.join(['.'] + ['lib/' + os.path.basename(l) for l in libs])),
    ('Export-Package', ','.join(sorted(set(own) | libpkgs)))])
bundles.append(host)

# The RDEP plug-in: its classes and resources, with the compiled reports.
rdep = os.path.join(plugins, 'ec.gov.sri.dimm.rdep_1.0.0')
shutil.copytree(os.path.join(classes, 'ec', 'gov', 'sri', 'dimm', 'rdep'), os.path.join(rdep, 'ec', 'gov', 'sri', 'dimm', 'rdep'))
copy_tree(os.path.join(base, 'src', 'main', 'resources'), rdep)
for f in os.listdir(os.path.join(rdep, 'reportes')):
    if f.endswith('.jrxml'):
        os.remove(os.path.join(rdep, 'reportes', f))
copy_tree(os.path.join(build, 'reportes'), os.path.join(rdep, 'reportes'))
bundles.append(rdep)

# The runtime-test fragment of the plug-in.
frag = os.path.join(plugins, 'ec.gov.sri.dimm.rdep.tests_1.0.0')
copy_tree(os.path.join(build, 'test-classes'), frag)
copy_tree(os.path.join(base, 'tests', 'META-INF'), os.path.join(frag, 'META-INF'))
shutil.copy(os.path.join(base, 'tests', 'fragment.xml'), frag)
os.makedirs(os.path.join(frag, 'lib'))
for t in tests:
    shutil.copy(t, os.path.join(frag, 'lib', os.path.basename(t).split('-')[0] + '.jar'))
bundles.append(frag)

START = {'org.eclipse.equinox.common': '@2:start', 'org.apache.felix.scr': '@2:start',
         'org.eclipse.equinox.event': '@2:start', 'org.eclipse.core.runtime': '@4:start'}
os.makedirs(os.path.join(rt, 'configuration'))
with open(os.path.join(rt, 'configuration', 'config.ini'), 'w') as c:
    c.write('osgi.bundles=' + ','.join('reference:file:' + b + next((s for k, s in START.items()
            if os.path.basename(b).startswith(k + '-')), '') for b in bundles) + '\n')
    c.write('osgi.bundles.defaultStartLevel=4\nosgi.checkConfiguration=true\neclipse.consoleLog=true\n')

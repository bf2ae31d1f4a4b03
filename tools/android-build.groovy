// Android build steps for Maven, run by gmavenplus-plugin (goal "execute", phase generate-sources).
// Bound variables: project (MavenProject), session, log.
//
//  1. AARs: unpack each <type>aar</type> dependency to target/aars/<g>_<a>/ and make Maven put its
//     classes.jar (plus libs/*.jar, merged in) on every class path by swapping the artifact's file
//     and artifact handler. Every later plugin (kotlin, javac, surefire, exec) then sees plain jars.
//  2. Manifest: merge the app manifest with the <application> entries of every AAR manifest.
//  3. Compose Multiplatform resources: src/main/composeResources -> assets/composeResources/<pkg>/,
//     values*/strings.xml -> *.cvr, plus a generated Res.kt with the accessors.
//  4. aapt (v1, Debian): compile app res + AAR res into target/android/resources.ap_, generate
//     R.java for the app and every library package that has an R.txt.
//  5. Write com/android/tools/test_config.properties for Robolectric.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.handler.DefaultArtifactHandler

// -Dname=value on the command line wins over <properties> in the pom
def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
def base = project.basedir
def target = new File(project.build.directory)
def androidDir = new File(target, 'android')
def aarRoot = new File(target, 'aars')
def genR = new File(target, 'generated-sources/aapt')
def genRes = new File(target, 'generated-sources/compose-res')
def aapt = props.getProperty('android.aapt', 'aapt')
def frameworkRes = props.getProperty('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
def appManifest = new File(base, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(base, props.getProperty('android.res', 'src/main/res'))
def composeResDir = new File(base, props.getProperty('compose.resources.dir', 'src/main/composeResources'))
def composeResPkg = props.getProperty('compose.resources.package')
// Library packages whose R class aapt must generate: 'auto' = those referenced from AAR bytecode,
// 'rtxt' = every AAR with a non-empty R.txt, or an explicit list.
def rPackagesProp = props.getProperty('android.rPackages', 'auto')
// Leave aapt's R.java for the app package out (e.g. when a hand-written R.java with ids pinned
// by res/values/public.xml is kept in src/main/java).
def skipAppR = props.getProperty('android.skipAppR', 'false').toBoolean()

[androidDir, aarRoot, genR, genRes].each { it.mkdirs() }

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { out.mkdirs() } else { out.parentFile.mkdirs(); out.withOutputStream { os -> os << zf.getInputStream(e) } }
        }
    }
}

// ---------------------------------------------------------------- 1. AARs on the class path
def jarHandler = new DefaultArtifactHandler('aar')
jarHandler.setExtension('jar')
jarHandler.setLanguage('java')
jarHandler.setAddedToClasspath(true)

def libs = []   // [artifact, dir, package]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, ".unpacked-${a.version}")
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        def extra = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        if (extra) {   // merge libs/*.jar into one jar, so one artifact = one class path entry
            def merged = new File(dir, 'classes-merged.jar')
            def seen = [] as Set
            merged.withOutputStream { fos ->
                def zos = new ZipOutputStream(fos)
                ([new File(dir, 'classes.jar')] + extra).findAll { it.exists() }.each { j ->
                    new ZipFile(j).withCloseable { zf ->
                        zf.entries().each { e ->
                            if (!e.directory && seen.add(e.name)) {
                                zos.putNextEntry(new ZipEntry(e.name)); zos << zf.getInputStream(e); zos.closeEntry()
                            }
                        }
                    }
                }
                zos.close()
            }
        }
        // which R classes does this library's bytecode use? (usually its own package's R)
        def refs = [] as Set
        def cj = new File(dir, 'classes.jar')
        if (cj.exists()) new ZipFile(cj).withCloseable { zf ->
            zf.entries().findAll { it.name.endsWith('.class') }.each { e ->
                String text = new String(zf.getInputStream(e).bytes, 'ISO-8859-1')
                int i = text.indexOf('/R$')
                while (i > 0) {   // walk back over the package name before "/R$"
                    int b = i
                    while (b > 0) {
                        char c = text.charAt(b - 1)
                        if (Character.isLetterOrDigit(c) || c == ('/' as char) || c == ('_' as char)) b-- else break
                    }
                    if (b < i) refs << text.substring(b, i).replace('/', '.')
                    i = text.indexOf('/R$', i + 3)
                }
            }
        }
        new File(dir, 'r-refs.txt').text = refs.sort().join('\n')
        stamp.text = a.toString()
    }
    def jar = [new File(dir, 'classes-merged.jar'), new File(dir, 'classes.jar')].find { it.exists() }
    if (jar) {
        a.setFile(jar)
        a.setArtifactHandler(jarHandler)
    }
    def mf = new File(dir, 'AndroidManifest.xml')
    def pkg = mf.exists() ? (mf.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libs << [a, dir, pkg]
}
log.info("android: ${libs.size()} AARs unpacked, classes on the class path")

// ---------------------------------------------------------------- 2. merged manifest
def dbf = DocumentBuilderFactory.newInstance(); dbf.namespaceAware = true
def ANDROID = 'http://schemas.android.com/apk/res/android'
def TOOLS = 'http://schemas.android.com/tools'
def doc = dbf.newDocumentBuilder().parse(appManifest)
def root = doc.documentElement
def appPkg = root.getAttribute('package')
def appEl = root.getElementsByTagName('application').item(0)
def nameOf = { el -> el.getAttributeNS(ANDROID, 'name') }
def childElements = { parent -> (0..<parent.childNodes.length).collect { parent.childNodes.item(it) }.findAll { it.nodeType == 1 } }
def existing = [:]
childElements(appEl).each { existing[it.tagName + ':' + nameOf(it)] = it }
def perms = childElements(root).findAll { it.tagName == 'uses-permission' }.collect { nameOf(it) } as Set
libs.each { a, dir, pkg ->
    def mf = new File(dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def ldoc = dbf.newDocumentBuilder().parse(mf)
    childElements(ldoc.documentElement).findAll { it.tagName == 'uses-permission' }.each { p ->
        if (perms.add(nameOf(p))) root.insertBefore(doc.importNode(p, true), appEl)
    }
    def lapp = ldoc.getElementsByTagName('application').item(0)
    if (lapp == null) return
    childElements(lapp).each { el ->
        def key = el.tagName + ':' + nameOf(el)
        if (el.getAttributeNS(TOOLS, 'node') == 'remove') return
        def have = existing[key]
        if (have == null) {
            def imported = doc.importNode(el, true)
            appEl.appendChild(imported); existing[key] = imported
        } else {   // e.g. androidx.startup.InitializationProvider: merge its <meta-data> children
            def names = childElements(have).collect { nameOf(it) } as Set
            childElements(el).each { c -> if (names.add(nameOf(c))) have.appendChild(doc.importNode(c, true)) }
        }
    }
}
// resolve ${applicationId}, drop tools:* attributes (aapt v1 and Robolectric ignore/choke on them)
// and the elements that the app marks tools:node="remove", with what the libraries merged into them
def fixNode
fixNode = { el ->
    if (el.getAttributeNS(TOOLS, 'node') == 'remove') { el.parentNode.removeChild(el); return }
    def attrs = el.attributes
    def drop = []
    for (int i = 0; i < attrs.length; i++) {
        def at = attrs.item(i)
        if (at.namespaceURI == TOOLS) drop << at
        else if (at.value.contains('${applicationId}')) at.value = at.value.replace('${applicationId}', appPkg)
    }
    drop.each { el.removeAttributeNode(it) }
    childElements(el).each { fixNode(it) }
}
fixNode(root)
def mergedManifest = new File(androidDir, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
tf.transform(new DOMSource(doc), new StreamResult(mergedManifest))

// ---------------------------------------------------------------- 3. library res, sanitised for aapt v1
// Debian's aapt is v1 from Android 10 and links against framework-res.apk of API 29: attributes
// added later (android:lStar, API 31, in androidx.core's color state lists ...) are unknown to it.
def apiLevelMax = (props.getProperty('android.aaptMaxApi', '999')) as int   // drop res dirs with -vNN above this (not needed so far)
def unknownAndroidAttrs = props.getProperty('android.stripAttrs', 'lStar').split(',').collect { it.trim() }.findAll()
def resDirs = []
libs.each { a, dir, pkg ->
    def res = new File(dir, 'res')
    def files = res.exists() ? res.listFiles().findAll { it.directory } : []
    if (!files.any { d -> d.listFiles().any { f -> f.isFile() && !(f.name == 'values.xml' && !(f.text =~ /<(?!\/?resources|\?xml)/)) } }) return
    def fixed = new File(androidDir, "libres/${a.groupId}_${a.artifactId}")
    def stamp = new File(fixed.path + '.done')
    if (!stamp.exists() || stamp.lastModified() < new File(dir, ".unpacked-${a.version}").lastModified()) {
        fixed.deleteDir(); fixed.mkdirs()
        // aapt2 <macro name="x">value</macro> (material 1.12): aapt v1 has none, so each @macro/x is replaced by its value
        def macros = [:]
        files.each { d -> d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            (f.getText('UTF-8') =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        } }
        files.each { d ->
            def m = (d.name =~ /-v(\d+)$/)
            if (m.find() && (m.group(1) as int) > apiLevelMax) return   // values-v31 etc.: newer platform attrs
            def outDir = new File(fixed, d.name); outDir.mkdirs()
            d.listFiles().findAll { it.isFile() }.each { f ->
                def out = new File(outDir, f.name)
                if (f.name.endsWith('.xml')) {
                    def t = f.getText('UTF-8')
                    unknownAndroidAttrs.each { attr ->
                        // usages: android:lStar="0.5" and <item name="android:lStar">..</item> go away;
                        // <declare-styleable> entries become a local attr "android_lStar", so aapt still
                        // emits R.styleable.X_android_lStar, which androidx.core reads (NoSuchFieldError otherwise)
                        t = t.replaceAll(/\s+android:${attr}="[^"]*"/, '')
                        t = t.replaceAll(/<item\s+name="android:${attr}"\s*>[^<]*<\/item>/, '')
                        t = t.replaceAll(/<attr\s+name="android:${attr}"\s*\/>/, "<attr name=\"android_${attr}\"/>")
                    }
                    if (macros) {
                        t = t.replaceAll(/\s*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, '')
                        t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
                    }
                    // a percentage <dimen> (aapt2 allows it): a fraction item, which aapt v1 compiles
                    t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>(\d+(\.\d+)?%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                    // a forward reference to an id declared later in the same layout: aapt v1 wants @+id
                    if (d.name.startsWith('layout')) t = t.replace('"@id/', '"@+id/')
                    // a format on a framework attribute's reference: aapt v1 takes it for a second definition
                    t = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                    // aapt2 shorthand <id name="x"/> -> what aapt v1 understands
                    t = t.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|><\/id>)/, '<item type="id" name="$1"/>')
                    out.setText(t, 'UTF-8')
                } else out.bytes = f.bytes
            }
        }
        stamp.text = 'ok'
    }
    resDirs << fixed
}

// the stand-ins for framework attributes aapt v1 does not know (see above)
def compatRes = new File(androidDir, 'compat-res/values'); compatRes.mkdirs()
new File(compatRes, 'compat_attrs.xml').text = '<resources>\n' +
    unknownAndroidAttrs.collect { "    <attr name=\"android_${it}\"/>" }.join('\n') + '\n</resources>\n'
resDirs << compatRes.parentFile

// ---------------------------------------------------------------- 4. Compose Multiplatform resources
def assetsDir = new File(androidDir, 'assets'); assetsDir.deleteDir(); assetsDir.mkdirs()
def cmpJavaRes = new File(target, 'generated-resources/compose'); cmpJavaRes.deleteDir(); cmpJavaRes.mkdirs()
if (composeResDir.exists() && composeResPkg) {
    def prefix = "composeResources/${composeResPkg}"
    def outRoot = new File(assetsDir, prefix); outRoot.mkdirs()
    def accessors = [drawable: [:], font: [:], string: [:], files: [:]]
    def esc = { String s -> s.replace('\\', '\\\\').replace('"', '\\"').replace('$', '\\$') }
    composeResDir.eachDir { d ->
        def type = d.name.split('-')[0]            // drawable, drawable-dark, font, values-de, files ...
        def qualifiers = d.name.contains('-') ? d.name.substring(d.name.indexOf('-') + 1) : ''
        if (qualifiers) log.warn("compose resources: qualifier '${qualifiers}' is copied but not mapped in Res.kt")
        def outDir = new File(outRoot, d.name); outDir.mkdirs()
        d.eachFile { f ->
            if (!f.isFile()) return
            if (type == 'values' && f.name.endsWith('.xml')) {
                // same line format as the Gradle plugin's .cvr: "string|<key>|<base64 utf-8>"
                def xml = new groovy.xml.XmlSlurper().parse(f)
                def cvr = new File(outDir, f.name.replace('.xml', '.commonMain.cvr'))
                def bytes = new ByteArrayOutputStream()
                bytes.write('version:0\n'.getBytes('UTF-8'))   // the Gradle plugin's header: entries start at byte 10
                xml.string.each { s ->
                    def key = s.@name.text()
                    def value = s.text().replace("\\'", "'").replace('\\"', '"').replace('\\n', '\n')
                    def line = "string|${key}|${value.getBytes('UTF-8').encodeBase64().toString()}"
                    def lb = line.getBytes('UTF-8')
                    if (!qualifiers) accessors.string[key] = "StringResource(\"string:${key}\", \"${key}\", setOf(ResourceItem(setOf(), \"${prefix}/${d.name}/${cvr.name}\", ${bytes.size()}, ${lb.length})))"
                    bytes.write(lb); bytes.write('\n'.getBytes('UTF-8'))
                }
                cvr.bytes = bytes.toByteArray()
            } else {
                new File(outDir, f.name).bytes = f.bytes
                def key = f.name.replaceFirst(/\.[^.]+$/, '').replaceAll(/[^A-Za-z0-9_]/, '_')
                def path = "${prefix}/${d.name}/${f.name}"
                if (qualifiers) return
                if (type == 'drawable') accessors.drawable[key] = "DrawableResource(\"drawable:${key}\", setOf(ResourceItem(setOf(), \"${path}\", -1, -1)))"
                else if (type == 'font') accessors.font[key] = "FontResource(\"font:${key}\", setOf(ResourceItem(setOf(), \"${path}\", -1, -1)))"
            }
        }
    }
    // the same files as Java resources too: the library falls back to the class loader
    assetsDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(cmpJavaRes, assetsDir.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs(); out.bytes = f.bytes
    }
    def src = new StringBuilder()
    src << "// GENERATED by tools/android-build.groovy from ${base.toPath().relativize(composeResDir.toPath())}; do not edit\n"
    src << "@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)\n"
    src << "package ${composeResPkg}\n\n"
    src << "import org.jetbrains.compose.resources.*\n\n"
    src << "object Res {\n"
    src << "    suspend fun readBytes(path: String): ByteArray = readResourceBytes(\"${prefix}/\" + path)\n"
    accessors.each { kind, m ->
        if (!m) return
        src << "    object ${kind} {\n"
        m.sort().each { k, v -> src << "        val ${k} by lazy { ${v} }\n" }
        src << "    }\n"
    }
    src << "}\n"
    def resKt = new File(genRes, composeResPkg.replace('.', '/') + '/Res.kt')
    if (props.getProperty('compose.resources.generateRes', 'true').toBoolean()) { resKt.parentFile.mkdirs(); resKt.text = src.toString() }
}

// ---------------------------------------------------------------- 4b. hand-written R for the app package
// android.handwrittenR=src/main/java/<pkg>/R.java: its numbers become <public> entries, so aapt v1
// assigns the same ids, and aapt's own R.java for the app package is left out (it would clash).
def handwrittenR = props.getProperty('android.handwrittenR')
if (handwrittenR) {
    def rFile = new File(base, handwrittenR)
    def styleNames = [] as Set
    appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml')) (f.text =~ /<style\s+name="([^"]+)"/).each { styleNames << it[1] }
    }
    def publics = []
    def type = null
    rFile.eachLine { line ->
        def c = (line =~ /class\s+(\w+)\s*\{/)
        if (c.find() && c.group(1) != 'R') type = c.group(1)
        def f = (line =~ /int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]{8})/)
        if (type && f.find()) {
            def name = f.group(1)
            if (type == 'style') name = styleNames.find { it.replace('.', '_') == name } ?: name
            publics << "    <public type=\"${type}\" name=\"${name}\" id=\"${f.group(2)}\"/>"
        }
    }
    def appResCopy = new File(androidDir, 'app-res'); appResCopy.deleteDir()
    appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(appResCopy, appRes.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs(); out.bytes = f.bytes
    }
    new File(appResCopy, 'values').mkdirs()
    new File(appResCopy, 'values/public.xml').text = '<resources>\n' + publics.join('\n') + '\n</resources>\n'
    // aapt v1 wants ids that only appear as @+id/... in layouts declared before it sees <public>
    def ids = publics.findAll { it.contains('type="id"') }.collect { (it =~ /name="([^"]+)"/)[0][1] }
    new File(appResCopy, 'values/public_ids.xml').text = '<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
    appRes = appResCopy
    skipAppR = true
    log.info("android: ${publics.size()} ids pinned from ${handwrittenR}")
}

// ---------------------------------------------------------------- 5. aapt
def rPackages
if (rPackagesProp == 'auto') {          // every package whose R class some AAR's bytecode references
    rPackages = libs.collectMany { a, dir, pkg ->
        def f = new File(dir, 'r-refs.txt'); f.exists() ? f.readLines().findAll() : []
    }.unique().sort()
} else if (rPackagesProp == 'rtxt') {   // every AAR with a non-empty R.txt
    rPackages = libs.findAll { a, dir, pkg ->
        def rtxt = new File(dir, 'R.txt'); pkg && rtxt.exists() && rtxt.length() > 0
    }.collect { it[2] }.unique()
} else rPackages = rPackagesProp.split(/[,:\s]+/).findAll()
// never android.R (the framework's, from android-all) nor the app's own (aapt writes it anyway)
rPackages = rPackages.findAll { it != appPkg && it != 'android' && !it.startsWith('com.android.internal') }
def apk = new File(androidDir, 'resources.ap_')
genR.deleteDir(); genR.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.path, '-I', frameworkRes,
           '--min-sdk-version', props.getProperty('android.minSdk', '24'),
           '--target-sdk-version', props.getProperty('android.targetSdk', '35'),
           '-J', genR.path, '--output-text-symbols', androidDir.path, '-F', apk.path]
if (appRes.exists()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
// Compose Multiplatform fonts are read only through context.assets (androidx Font(path, AssetManager)):
// the files must be assets of the resource apk. Drawables/strings also fall back to Java resources.
def cmpInApk = props.getProperty('compose.resources.inApk', 'true').toBoolean()
if (cmpInApk && assetsDir.list()?.length) cmd += ['-A', assetsDir.path]
if (rPackages) cmd += ['--extra-packages', rPackages.join(':')]
new File(androidDir, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
def rc = proc.waitFor()
if (output.trim()) log.info(output.readLines().take(60).join('\n'))
if (rc != 0) throw new IllegalStateException("aapt failed (exit ${rc}); command in ${androidDir}/aapt-command.txt")
if (skipAppR) new File(genR, appPkg.replace('.', '/') + '/R.java').delete()
log.info("android: aapt -> ${apk} (${resDirs.size()} library res dirs, R for ${rPackages.size() + (skipAppR ? 0 : 1)} packages)")

// src/main/java less the files of build.excludes, linked into the build's source directory; stubs/ as is
def srcMain = new File(base, 'src/main/java')
def included = new File(project.build.sourceDirectory); included.deleteDir(); included.mkdirs()
def excludes = (props.getProperty('build.excludes') ?: '').split(/[,\s]+/).findAll()
def matchers = excludes.collect { java.nio.file.FileSystems.default.getPathMatcher('glob:' + it) }
def skipped = 0
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath())
    if (matchers.any { it.matches(rel) }) { skipped++; return }
    def link = included.toPath().resolve(rel)
    java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
}
log.info("android: ${skipped} source files left out by build.excludes")
['stubs'].collect { new File(base, it) }.findAll { it.exists() }.each { project.addCompileSourceRoot(it.path) }
project.addCompileSourceRoot(genR.path)
project.addCompileSourceRoot(genRes.path)
def r = new org.apache.maven.model.Resource(); r.directory = cmpJavaRes.path
project.addResource(r)

// ---------------------------------------------------------------- 6. Robolectric's build-system config
def cfg = new File(target, 'generated-test-resources/robolectric/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPkg}
"""
def tr = new org.apache.maven.model.Resource(); tr.directory = new File(target, 'generated-test-resources/robolectric').path
project.addTestResource(tr)

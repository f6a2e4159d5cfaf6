import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import com.sun.source.tree.Tree;
import com.sun.source.util.TaskEvent;
import com.sun.source.util.TaskListener;
import com.sun.source.util.Trees;
import com.sun.tools.javac.api.BasicJavacTask;
import com.sun.tools.javac.comp.CompileStates;
import com.sun.tools.javac.comp.Enter;
import com.sun.tools.javac.code.Flags;
import com.sun.tools.javac.code.Symbol;
import com.sun.tools.javac.tree.JCTree;
import com.sun.tools.javac.tree.TreeInfo;
import com.sun.tools.javac.tree.TreeScanner;
import com.sun.tools.javac.util.JCDiagnostic;
import com.sun.tools.javac.util.Log;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles the Java files that are in the build: every file under the source root but those named in the list of
 * files not in yet. The rest of the tree stays on the source path, where javac reads it for signatures only; errors
 * inside those files are left out (each is checked when it comes in), every error inside a file that is in fails the build.
 * Usage (pom.xml runs it): java --add-exports=jdk.compiler/com.sun.tools.javac.{api,code,comp,tree,util}=ALL-UNNAMED
 *   build/CompileIn.java LIST SOURCE_ROOT GENERATED_ROOT CLASSPATH OUT_DIR [STUBS_ROOT]
 * The generated sources (R) and the stand-ins of STUBS_ROOT are always in.
 */
public class CompileIn {
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[1]).toAbsolutePath();
        Set<Path> notIn = Files.readAllLines(Path.of(args[0])).stream().map(String::trim)
                .filter(l -> !l.isEmpty() && !l.startsWith("#")).map(l -> root.resolve(l).normalize())
                .collect(Collectors.toSet());
        List<File> in = new ArrayList<>();
        List<String> roots = new ArrayList<>(List.of(args[1], args[2]));
        if (args.length > 5 && Files.isDirectory(Path.of(args[5]))) roots.add(args[5]);
        for (String dir : roots) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                files.filter(p -> p.toString().endsWith(".java"))
                        .filter(p -> !notIn.contains(p.toAbsolutePath().normalize()))
                        .forEach(p -> in.add(p.toFile()));
            }
        }
        Set<String> inPaths = in.stream().map(f -> f.toPath().toAbsolutePath().normalize().toString())
                .collect(Collectors.toSet());
        var compiler = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager fm = compiler.getStandardFileManager(null, null, null);
        Files.createDirectories(Path.of(args[4]));
        List<String> options = List.of("-d", args[4], "-cp", args[3], "-sourcepath", String.join(File.pathSeparator, roots),
                "-implicit:none", "-proc:none", "-nowarn", "-encoding", "UTF-8", "--release", "17",
                "-Xmaxerrs", "100000");
        Set<String> failing = new LinkedHashSet<>();
        int[] errors = {0};
        BasicJavacTask task = (BasicJavacTask) compiler.getTask(null, fm, d -> {
            if (d.getKind() != Diagnostic.Kind.ERROR) return;
            errors[0]++;
            failing.add(String.valueOf(d.getSource() == null ? null : d.getSource().toUri().getPath()));
            System.err.println(d);
        }, options, null, fm.getJavaFileObjectsFromFiles(in));
        new Log.DiagnosticHandler() { // what javac finds inside files not in is neither reported nor counted
            {
                install(Log.instance(task.getContext()));
            }

            @Override public void report(JCDiagnostic d) {
                JavaFileObject source = d.getSource();
                if (source == null || inPaths.contains(Path.of(source.toUri()).normalize().toString())) prev.report(d);
            }
        };
        Trees trees = Trees.instance(task);
        String[] current = {null};
        Enter enter = Enter.instance(task.getContext());
        CompileStates states = CompileStates.instance(task.getContext());
        task.addTaskListener(new TaskListener() {
            @Override public void finished(TaskEvent e) {
                if (e.getKind() == TaskEvent.Kind.ENTER && !inPaths.contains(Path.of(e.getSourceFile().toUri()).normalize().toString())) {
                    for (Tree type : e.getCompilationUnit().getTypeDecls()) { // only the signatures of a file not in are read
                        if (type instanceof JCTree.JCClassDecl c && c.sym != null && enter.getEnv(c.sym) != null) {
                            states.put(enter.getEnv(c.sym), CompileStates.CompileState.GENERATE);
                            c.sym.flags_field |= Flags.TYPE_TRANSLATED;
                        }
                    }
                }
                // a file that is in may use only what resolves
                if (e.getKind() != TaskEvent.Kind.ANALYZE || e.getTypeElement() == null) return;
                new TreeScanner() {
                    boolean failed;

                    @Override public void scan(JCTree tree) {
                        if (failed || tree == null) return;
                        Symbol sym = tree instanceof JCTree.JCMethodInvocation m ? TreeInfo.symbol(m.meth)
                                : tree instanceof JCTree.JCNewClass n ? n.constructor : TreeInfo.symbolFor(tree);
                        boolean call = tree instanceof JCTree.JCMethodInvocation || tree instanceof JCTree.JCNewClass;
                        if (tree.type != null && tree.type.isErroneous() || sym != null && sym.kind.isResolutionError()
                                || call && !(sym instanceof Symbol.MethodSymbol)) {
                            failed = true;
                            trees.printMessage(Diagnostic.Kind.ERROR, "uses what does not compile yet: " + tree, tree,
                                    e.getCompilationUnit());
                        } else {
                            super.scan(tree);
                        }
                    }
                }.scan((JCTree) trees.getTree(e.getTypeElement()));
            }

            @Override public void started(TaskEvent e) {
                if (e.getKind() == TaskEvent.Kind.ANALYZE) current[0] = e.getSourceFile().toUri().getPath();
            }
        });
        if (!task.call() && errors[0] == 0) { // javac stopped on its own
            errors[0]++;
            failing.add(String.valueOf(current[0]));
        }
        for (String f : failing) System.err.println("does not compile: " + Path.of(f).toAbsolutePath());
        System.out.println(in.size() + " Java files in the build, " + errors[0] + " errors");
        System.exit(errors[0] == 0 ? 0 : 1);
    }
}

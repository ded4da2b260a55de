package comp1110.testing;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Class responsible for dynamically testing the Main class from the file specified in the argument.
 */
public class Test {
    /**
     * Main function of the testing framework. Initialises the framework and proceeds
     * to load the class file for the specified java file, which will be loaded into the
     * program and run. It will then search for the first method of the name test, and
     * execute that method. Failed compilation is reported to stdout.
     * Execution errors will print a stack trace and finish the testing framework with exit status 1,
     * as a failed check or a Main class that cannot be loaded does.
     * @param args The java file from which to load the Main class type and run the test()
     *             method in it, optionally with --nocompile and --cp followed by a class path.
     *             If no java file was specified, then the testing framework will default to
     *             "Main.java".
     */
    public static void main(String[] args) {
        String mainfile = "Main.java";
        List<File> cps = new ArrayList<>();
        List<File> existingClassFiles = new ArrayList<>();
        boolean compile = true;

        // A later non-flag argument replaces an earlier one. --cp may repeat, and each use adds
        // one path.
        for (int i = 0; i < args.length; ++i) {
            if (args[i].equals("--nocompile")) {
                compile = false;
            } else if (args[i].equals("--cp")) {
                if (i + 1 < args.length) {
                    cps.add(new File(args[i + 1]));
                    ++i;
                } else {
                    System.out.println("--cp needs additional parameter!");
                    // A --cp with no path after it exits with status 1.
                    System.exit(1);
                }
            } else {
                mainfile = args[i];
            }
        }

        if (!mainfile.endsWith(".java")) {
            System.out.println("Invalid file argument: '" + mainfile + "'. Must be a java file!");
            return;
        }

        File codefile = new File(mainfile);

        if (!codefile.exists()) {
            System.out.println("'" + mainfile + "' does not exist!");
            return;
        }

        // Sources, and by default class files, are looked up in the directory holding the given
        // file.
        File dir = codefile.getAbsoluteFile().getParentFile();

        URLClassLoader loader;

        try {
            URL[] cp = new URL[]{
                    dir.toURI().toURL()
            };

            if (!cps.isEmpty()) {
                cp = new URL[cps.size()];

                for (int i = 0; i < cps.size(); ++i) {
                    cp[i] = cps.get(i).toURI().toURL();
                }
            }

            // --cp entries replace the source directory on the class path rather than adding to
            // it. Parent-first delegation to the system loader shares classes already visible
            // there, such as Comp1110Unit, so the counters read below are the ones the test
            // updated.
            loader = new URLClassLoader(cp, ClassLoader.getSystemClassLoader());
        } catch (MalformedURLException e) {
            System.out.println("Testing framework encountered internal error. See error information below.\n");
            System.out.println(e.getClass().getName() + ": " + e.getMessage() + "\n");
            e.printStackTrace();
            return;
        }

        if (!dir.isDirectory() || !dir.exists()) {
            System.out.println("Testing framework encountered internal error: '" + dir.getAbsolutePath() + "' is not a directory or does not exist!");
            return;
        }

        File[] javaFiles = dir.listFiles((pathname) -> {
            return pathname.getName().substring(pathname.getName().lastIndexOf('.') + 1).equals("java");
        });

        if (javaFiles == null) {
            System.out.println("Testing framework encountered internal error: '" + dir.getAbsolutePath() + "' is not a directory or does not exist!");
            return;
        }

        boolean found = false;

        for (File f : javaFiles) {
            if (f.getName().equals(codefile.getName())) {
                found = true;
                break;
            }
        }

        if (!found) {
            System.out.println("'" + mainfile + "' not found!");
            return;
        }

        if (compile) {
            // Class files present before compiling are recorded, so only files this run creates
            // are deleted on exit.
            for (File f : dir.listFiles()) {
                if (f.isFile() && f.getName().endsWith(".class")) {
                    existingClassFiles.add(f);
                }
            }

            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

            StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);

            Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromFiles(Arrays.asList(javaFiles));

            boolean allOk = true;

            for (JavaFileObject jfo : compilationUnits) {
                File source = new File(jfo.getName());
                // Strips the five characters of ".java" to find the class file beside the source.
                File clsfile = new File(jfo.getName().substring(0, jfo.getName().length() - 5) + ".class");

                // Recompilation happens only if some source has no class file or is newer than it.
                // When it happens, every .java file in the directory is compiled in one task.
                if (source.exists() && (!clsfile.exists() || clsfile.lastModified() < source.lastModified())) {
                    allOk = false;
                }
            }

            if (!allOk) {
                LinkedList<String> options = new LinkedList<>();

                // javac accepts --enable-preview only together with a -source or --release level,
                // and only for its own release, 25.
                options.add("--enable-preview");
                options.add("-source");
                options.add("25");

                if (!compiler.getTask(null, fileManager, null, options, null, compilationUnits).call()) {
                    // A compile failure is reported but not fatal. Loading continues and may use
                    // older class files or fail with class not found, which exits with status 1.
                    System.out.println("Unable to compile Java sources. Please make sure that all Java files in this folder can be compiled together.");
                }
            }

            try {
                fileManager.close();
            } catch (IOException e) {
                System.out.println("Testing framework encountered internal error. See error information below.\n");
                System.out.println(e.getClass().getName() + ": " + e.getMessage() + "\n");
                e.printStackTrace();
                return;
            }

            for (File f : dir.listFiles()) {
                if (f.isFile() && f.getName().endsWith(".class") && !existingClassFiles.contains(f)) {
                    f.deleteOnExit();
                }
            }
        }

        Class<?> mclass;

        try {
            // The class name is the file name minus ".java", so the class must be in the default
            // package and named after its file.
            mclass = loader.loadClass(codefile.getName().substring(0, codefile.getName().length() - 5));
        } catch (ClassNotFoundException e) {
            System.out.println("Could not find '" + mainfile + "'!");
            System.exit(1);
            return;
        }

        Method[] methods = mclass.getDeclaredMethods();

        found = false;

        // Only the first declared method named test runs. It is invoked with no arguments, and
        // setAccessible lets a private one be called.
        for (Method m : methods) {
            if (m.getName().equals("test")) {
                m.setAccessible(true);

                if (Modifier.isStatic(m.getModifiers())) {
                    try {
                        m.invoke(null);
                    } catch (IllegalAccessException e) {
                        System.out.println("Testing framework encountered error: static 'test' method could not be called!");
                        System.exit(1);
                    } catch (InvocationTargetException e) {
                        System.out.println("Static 'test' method threw " + e.getTargetException().getClass().getName() + ": " + e.getTargetException().getMessage() + "\n");
                        e.getTargetException().printStackTrace();
                        System.exit(1);
                    }
                } else {
                    try {
                        // A non-static test needs a no-argument constructor, which may be private.
                        Constructor<?> constructor = mclass.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        Object o = constructor.newInstance();

                        try {
                            m.invoke(o);
                        } catch (IllegalAccessException e) {
                            System.out.println("Testing framework encountered error: 'test' method could not be called!");
                            System.exit(1);
                        } catch (InvocationTargetException e) {
                            System.out.println("'test' method threw " + e.getTargetException().getClass().getName() +
                                    ": " + e.getTargetException().getMessage() + "\n");
                            e.getTargetException().printStackTrace();
                            System.exit(1);
                        }
                    } catch (IllegalAccessException e) {
                        System.out.println("Testing framework encountered error: '" + mclass.getName() + "' object could not be instantiated!");
                        System.exit(1);
                    } catch (InvocationTargetException e) {
                        System.out.println("'" + mclass.getName() + "' class constructor threw " +
                                e.getTargetException().getClass().getName() +
                                ": " + e.getTargetException().getMessage() + "\n");
                        e.getTargetException().printStackTrace();
                        System.exit(1);
                    } catch (InstantiationException e) {
                        System.out.println("Testing framework encountered error: could not create instance of " +
                                mclass.getName() + " class with empty constructor!");
                        System.exit(1);
                    } catch (NoSuchMethodException e) {
                        System.out.println("Testing framework encountered error: " + mclass.getName() +
                                " class constructor not found!");
                        e.printStackTrace();
                        System.exit(1);
                    }
                }

                // Exit status 1 when the counters show a failed check, or a runAsTest function
                // failed, as the printed summary does. A run with no checks, or with all checks
                // passed, returns normally.
                if (Comp1110Unit.getRunTests() > 0 && Comp1110Unit.getPassedTests() < Comp1110Unit.getRunTests()
                        || Comp1110Unit.passedTestFunctions < Comp1110Unit.runTestFunctions) {
                    System.exit(1);
                }

                found = true;
                break;
            }
        }

        if (!found) {
            System.out.println("Did not find method " + mclass.getName() +".test()");
            System.exit(1);
        }
    }
}

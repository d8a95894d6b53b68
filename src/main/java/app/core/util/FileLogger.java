/*
 * Writes tagged log lines to one file chosen through configure. Every static method except
 * stackTraceToString is synchronized on the class, so writes do not interleave. log and
 * logThrowable each wrap one message in a list for writeLines. writeLines prefixes the header and
 * then either appends the line or overwrites the file, depending on its size.
 */
package app.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class FileLogger {
    public static String logDirectory;
    public static String header;
    public static String fileName;


    public synchronized static void log(String message) {
        List<String> messages = new ArrayList<>();
        messages.add(message);
        writeLines(messages);
    }

    public synchronized static void logThrowable(Throwable exception) {
        List<String> messages = new ArrayList<>();
        messages.add(stackTraceToString(exception));
        writeLines(messages);
    }

    public synchronized static void configure(String logDirectory, String fileName, String tag) {
        FileLogger.logDirectory = logDirectory;
        FileLogger.fileName = fileName;
        FileLogger.header = tag;
    }

    public synchronized static void writeLines(List<String> messages) {
        // Nothing is written until configure has supplied a non-blank file name and tag.
        if(StringUtils.isBlank(fileName) || StringUtils.isBlank(header)) return;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(header);
        for (String message : messages) {
            stringBuffer.append(StringCipher.decode("Yyc="))
                    .append(message);
        }
        stringBuffer.append("\n");
        // Any I/O failure is swallowed, so a directory that cannot be created just drops the
        // message.
        try {
            File fileDir = new File(logDirectory);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File file = new File(logDirectory, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            long fileSize = file.length();
            FileWriter fw;
            // The file is appended to while its size plus the new text stays within 51,200;
            // otherwise it is truncated and restarted with this line. For example, a 50,000-byte
            // file and a 2,000-character line cause a rewrite. The buffer length counts chars, not
            // bytes.
            if ((stringBuffer.length() + fileSize) <= 50 * 1024) {
                fw = new FileWriter(file, true);
            } else {
                fw = new FileWriter(file);
            }
            fw.write(stringBuffer.toString());
            fw.flush();
            fw.close();
        } catch (Exception e) {
        }
    }

    public static String stackTraceToString(Throwable exception) {
        if (exception != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            return stringWriter.toString();
        }
        // A null throwable yields an empty string rather than an exception.
        return "";
    }
}

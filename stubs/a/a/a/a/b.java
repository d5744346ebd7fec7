// Stand-in for the zip file the app extracts versions with: hands on to zip4j's ZipFile.
package a.a.a.a;

import a.a.a.c.a_2;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class b {
    private final ZipFile zip;

    public b(String path) throws a_2 {
        try {
            zip = new ZipFile(path);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public boolean a() throws a_2 {
        try {
            return zip.isEncrypted();
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void b(String password) throws a_2 {
        try {
            zip.setPassword(password);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }

    public void a(String destination) throws a_2 {
        try {
            zip.extractAll(destination);
        } catch (ZipException e) {
            throw new a_2(e);
        }
    }
}

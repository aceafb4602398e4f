/*
 * Stand-in backend server (stubs/server/, not part of the app): starts StubServer for a manual run and
 * waits until the process is ended. Run as root from the project directory, e.g.
 *   java -Djdk.net.hosts.file=stubs/server/hosts -cp <classes>:<gson.jar> server.Main
 */
package server;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer.start();
        System.out.println("StubServer listening on port " + StubServer.HTTPS_PORT
                + " (data: " + StubServer.dir().getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}

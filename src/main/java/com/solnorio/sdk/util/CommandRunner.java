/*
 * Runs one shell command on a separate thread with Runtime.exec and publishes the outcome in two
 * volatile flags that other threads can poll. finished becomes true when run ends, and isSuccess
 * is true only if the process exited with code zero.
 */
package com.solnorio.sdk.util;

import java.io.IOException;

final class CommandRunner extends Thread {

    private String command;
    // 命令是否执行完成
    private volatile boolean finished;
    // 执行是否成功
    private volatile boolean isSuccess;
    public CommandRunner(String command) {
        this.command = command;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public final void run() {
        try {
            Runtime runtime = Runtime.getRuntime();
            int exitValue = -1;
            try {
                exitValue = runtime.exec(command).waitFor();
                isSuccess = (0 == exitValue);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (InterruptedException ignore) {
            // ignore
        }
        // This line is also reached after an IOException or an interrupt, so a poller always sees
        // finished; isSuccess then stays false.
        finished = true;
    }


}

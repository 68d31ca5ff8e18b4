/*
 * Handles adding entries to /etc/hosts. run, when not cancelled, reports onStart and
 * onChangeStatus, then always ends with onError carrying CODE_HOST_EXISTS and the message no host,
 * without touching the file. modify holds the write path: it reads the file, refuses when every
 * requested host is already present, and requires root. On API 18 and up it appends a marker block
 * through RunDebugger shell commands; below that it rewrites the whole file from Java. Lines added
 * by this code are kept between the #MZW_HOSTS_START and #MZW_HOSTS_END markers.
 */
package com.jaldara.gsfinstaller.data.thread;

import android.content.Context;
import android.text.TextUtils;

import com.jaldara.gsfinstaller.App;
import com.jaldara.gsfinstaller.data.exception.HostExistsException;
import com.jaldara.gsfinstaller.data.exception.NoRootException;
import com.jaldara.gsfinstaller.data.model.Host;
import com.jaldara.gsfinstaller.util.RunDebugger;
import com.jaldara.gsfinstaller.util.libsuperuser.Shell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HostEvent extends BaseEvent<Host> {

    /**
     * Handle for /etc/hosts used by read; the write paths use the literal path instead.
     */
    private File file;

    @Inject
    SingleThreadExecutor executor;

    private Context mContext;

    public HostEvent(Context context, Host dto) {
        super(dto);
        mContext = context;
        App.get(mContext).inject(this);
        file = new File("/etc/hosts");
    }

    @Override
    EventStatus getEventType() {
        return EventStatus.HOSTS;
    }

    @Override
    public void run() {
        if (!isTaskCanceled(executor)) {
            startCallback(result);
            statusCallback(result);
            result.setCode(EventResult.CODE_HOST_EXISTS);
            result.setMsg("no host");
            errorCallback(result);
        }
    }

    /**
     * An empty or null host list returns silently, before root is checked.
     */
    private void modify() throws HostExistsException, NoRootException, IOException {
        List<String> hostsReaded = read();
        List<String> hostsToAdd = new ArrayList<String>();
        String[] hostsNeedAdd = dto.getHosts();
        if (hostsNeedAdd == null || hostsNeedAdd.length == 0) {
            return;
        }
        // Membership is exact line equality, so a host line that differs only in spacing counts as
        // missing.
        if (hostsReaded != null && hostsReaded.containsAll(Arrays.asList(hostsNeedAdd))) {
            throw new HostExistsException(EventResult.MSG_HOST_EXISTS);
        } else {
            for (String host : hostsNeedAdd) {
                // hostsToAdd feeds only the API 18 path; the Java path rebuilds its list from dto
                // itself.
                if (hostsReaded == null || !hostsReaded.contains(host)) {
                    if (!TextUtils.isEmpty(host)) {
                        hostsToAdd.add(host);
                    }
                }
            }
        }
        if (!Shell.SU.available()) {
            throw new NoRootException("no root");
        }
        if (onlyShellInjectionCanExecute()) {
            modifyHostsFileWithDebugger(hostsToAdd);
        } else {
            modifyHostsFileWithJavaApi();
        }
    }

    /**
     * Indices of the start and end markers found by the last makeNewHosts call; each is -1 when
     * that marker is absent.
     */
    private int start, end;

    private void modifyHostsFileWithJavaApi() throws HostExistsException, NoRootException, IOException {
        String path = "/etc/hosts";
        List<String> commands = new ArrayList<String>();
        commands.add("mount -o rw,remount /system");
        // The file is made world-writable so the app process can then open it with FileWriter.
        commands.add("chmod 777 " + path);
        List<String> rs = Shell.SU.run(commands);
        if (rs == null) {
            throw new NoRootException("no root");
        }
        try {
            List<String> hosts = read();
            hosts = makeNewHosts(hosts);
            writeToFile(path, hosts);
        } finally {
            // back to the usual mode: only root writes the file
            Shell.SU.run("chmod 644 " + path);
        }
        endCallback(result);
    }

    private List<String> makeNewHosts(List<String> readed) throws HostExistsException {
        if (readed == null) {
            readed = new ArrayList<String>();
        }
        start = readed.indexOf("#MZW_HOSTS_START");
        end = readed.indexOf("#MZW_HOSTS_END");
        List<String> result = new ArrayList<String>();
        // With both markers present and in order, lines up to and including the start marker are
        // kept, the old block content is replaced by all requested hosts, and lines from the end
        // marker on are kept; for example [a, START, x, END, b] with hosts [y] becomes [a, START,
        // y, END, b].
        if (start != -1 && end != -1 && start < end) {
            for (int i = 0; i <= start; i++) {
                result.add(readed.get(i));
            }
            String[] hosts = dto.getHosts();
            if (hosts == null || hosts.length == 0) {
                return null;
            }
            int contains = 0;
            for (int i = 0, length = hosts.length; i < length; i++) {
                if (readed.contains(hosts[i])) {
                    contains++;
                }
            }
            // Throws only when every requested host appears somewhere in the file, not necessarily
            // inside the block.
            if (contains == hosts.length) {
                throw new HostExistsException(EventResult.MSG_HOST_EXISTS);
            } else {
                result.addAll(Arrays.asList(hosts));
                for (int i = end, size = readed.size(); i < size; i++) {
                    result.add(readed.get(i));
                }
            }
        } else {
            // Without a valid marker pair, a new block is placed before the existing lines: [a]
            // with hosts [y] becomes [START, y, END, a].
            result.add("#MZW_HOSTS_START");
            String[] hosts = dto.getHosts();
            if (hosts == null || hosts.length == 0) {
                return null;
            }
            result.addAll(Arrays.asList(hosts));
            result.add("#MZW_HOSTS_END");
            result.addAll(readed);
        }
        return result;
    }

    private void writeToFile(String path, List<String> data) throws IOException {
        // FileWriter truncates the file, so the list must hold every line to keep, not only the
        // new ones.
        BufferedWriter bw = new BufferedWriter(new FileWriter(path));
        for (String host : data) {
            bw.write(host);
            bw.newLine();
            bw.flush();
        }
        bw.close();
    }

    private List<String> read() throws IOException {
        List<String> hosts;
        // A missing or unreadable file yields an empty immutable list rather than null.
        if (file == null || !file.exists() || !file.canRead()) {
            hosts = Collections.emptyList();
        } else {
            InputStreamReader isr = new InputStreamReader(
                    new FileInputStream(file));
            BufferedReader br = new BufferedReader(isr);
            String hostLine;
            hosts = new ArrayList<String>();
            try {
                while ((hostLine = br.readLine()) != null) {
                    hosts.add(hostLine);
                }
            } finally {
                br.close();
            }
        }
        return hosts;
    }

    private void modifyHostsFileWithDebugger(List<String> hostsNeedToAdd) {
        if (hostsNeedToAdd == null || hostsNeedToAdd.isEmpty()) {
            return;
        }
        List<String> commands = new ArrayList<String>();
        commands.add("mount -o rw,remount /system");
        commands.add("chmod 777 /etc/hosts");
        // Each call appends a fresh marker block after a separator line, even when a block already
        // exists; each host is quoted so spaces and quotes stay literal.
        commands.add("echo \"#\">>/etc/hosts");
        commands.add("echo \"#MZW_HOSTS_START\">>/etc/hosts");
        for (String host : hostsNeedToAdd) {
            commands.add("echo " + shellQuote(host) + ">>/etc/hosts");
        }
        commands.add("echo \"#MZW_HOSTS_END\">>/etc/hosts");
        commands.add("chmod 644 /etc/hosts");
        RunDebugger runner = new RunDebugger(mContext);
        runner.run(commands, 2);
        // onEnd follows a fixed 2000 ms pause, not any result reported by the runner.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        endCallback(result);
    }

    /**
     * Same quoting as ChmodEvent: a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}

package com.torranix.rummyking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import client.network.ServerMessageHandler;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.*;
import org.jboss.netty.channel.local.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityProbeTest {
    void recv(Channel ch, String line) throws Exception {
        System.out.println("PROBE >>> " + line);
        new ServerMessageHandler("game").messageReceived(null, new UpstreamMessageEvent(ch, line, null));
        shadowOf(Looper.getMainLooper()).idle();
        dump();
    }
    int seen = 0;
    void dump() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = seen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (item.throwable != null) {
                String where = "";
                for (StackTraceElement e : item.throwable.getStackTrace()) { if (e.getClassName().startsWith("com.torranix")) { where += e.getMethodName() + ":" + e.getLineNumber() + " "; } }
                System.out.println("PROBE   " + item.throwable + " @ " + where);
            }
        }
        seen = logs.size();
    }
    @Test
    public void probe() throws Exception {
        ServerBootstrap sb = new ServerBootstrap(new DefaultLocalServerChannelFactory());
        sb.setPipelineFactory(new ChannelPipelineFactory() { public ChannelPipeline getPipeline() { return Channels.pipeline(new SimpleChannelUpstreamHandler()); } });
        Channel server = sb.bind(new LocalAddress(LocalAddress.EPHEMERAL));
        ChannelFuture f = new ClientBootstrap(new DefaultLocalClientChannelFactory()).connect(server.getLocalAddress()).awaitUninterruptibly();
        GameActivity.channelFuture = f;
        GameActivity.channelId = f.getChannel().getId();
        LobbyActivity.activityContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("sessionid", "S1").putExtra("gameid", "7").putExtra("betamt", "10").putExtra("bettype", "Chips")
                .putExtra("Ip", "127.0.0.1").putExtra("port", "6789").putExtra("server", "PlayPool").putExtra("gametype", "6").putExtra("maxplayers", "6");
        try { Robolectric.buildActivity(GameActivity.class, intent).setup(); } catch (Throwable t) { System.out.println("PROBE SETUP " + t); }
        shadowOf(Looper.getMainLooper()).idle();
        dump();
        GameActivity.localPlayerName2 = "Guest1";
        Channel ch = f.getChannel();
        recv(ch, "TJ#gid:G1,tbid:T9,rnd:1");
        recv(ch, "Seats#1:Guest1:100:p:M:NA:1:Bronze:g$4:BotAnna:100:p:F:NA:1:Bronze:g");
        recv(ch, "Deal#h5@d9@s1,s2,s3,h7,h8,h9,d10,d11,d12,c4,c8,s13,jr");
        recv(ch, "Turn#Guest1:30000");
        GameActivity.deckButton.performClick(); shadowOf(Looper.getMainLooper()).idle(); dump();
        recv(ch, "Draw#Guest1:deck:c9");
        recv(ch, "Discard#Guest1:c9");
        recv(ch, "Turn#BotAnna:30000");
        recv(ch, "Discard#BotAnna:h2");
        recv(ch, "Turn#Guest1:30000");
        recv(ch, "ShowAck#Guest1");
        recv(ch, "EvalAck#valid:0");
        recv(ch, "Result#h5@Guest1~Winner~0~0~s1:s2:s3*h7:h8:h9*d10:d11:d12:d13*c4:h5:jr$BotAnna~Lost~40~40~c1:c2:c9*h2:h3");
    }
}

/*
 * Builds an in-process Netty pair for tests. A server is bound to an ephemeral local address, and
 * its only handler decodes each incoming buffer as UTF-8, trims it and appends it to sent. A
 * client is connected to that server. The constructor puts the client's connect future and channel
 * id into GameActivity's static fields, so code under test writes through this client and tests
 * read its lines back from sent. close shuts the client before the server and waits for both.
 */
package com.torranix.rummyking;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.local.DefaultLocalClientChannelFactory;
import org.jboss.netty.channel.local.DefaultLocalServerChannelFactory;
import org.jboss.netty.channel.local.LocalAddress;
import org.jboss.netty.util.CharsetUtil;

/**
 * Test helper: the table's game channel, already joined (the join ack gave the channel id), connected to
 * a local server that keeps every line the client sends.
 */
class TableChannel implements Closeable {
    /**
     * Synchronized because the server handler appends from Netty's thread while the test thread
     * reads and clears the list.
     */
    final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    final Channel client;
    private final Channel server;

    TableChannel() {
        ServerBootstrap bootstrap = new ServerBootstrap(new DefaultLocalServerChannelFactory());
        bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
            @Override
            public ChannelPipeline getPipeline() {
                return Channels.pipeline(new SimpleChannelUpstreamHandler() {
                    @Override
                    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
                        // Each received buffer becomes one entry; trim strips surrounding
                        // whitespace such as a line end, so tests compare against bare lines like
                        // "chat#1".
                        sent.add(((ChannelBuffer) e.getMessage()).toString(CharsetUtil.UTF_8).trim());
                    }
                });
            }
        });
        server = bootstrap.bind(new LocalAddress(LocalAddress.EPHEMERAL));
        // awaitUninterruptibly blocks until the local connect completes, so the channel and its id
        // exist before they are published below.
        ChannelFuture future = new ClientBootstrap(new DefaultLocalClientChannelFactory())
                .connect(server.getLocalAddress()).awaitUninterruptibly();
        GameActivity.channelFuture = future;
        client = future.getChannel();
        GameActivity.channelId = client.getId();
    }

    @Override
    public void close() {
        client.close().awaitUninterruptibly();
        server.close().awaitUninterruptibly();
    }
}

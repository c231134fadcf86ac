/*
 * A static FIFO queue of transformation start and stop changes. accept appends on any thread, and
 * poll removes the oldest change, or returns null when none are waiting.
 */
package com.dalnenor.masteroftheuniverse.network;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class TransformationCinematicState {
    private static final Queue<Change> PENDING_CHANGES = new ConcurrentLinkedQueue<>();

    private TransformationCinematicState() {
    }

    public static void accept(UUID playerId, boolean starting) {
        PENDING_CHANGES.add(new Change(playerId, starting));
    }

    public static Change poll() {
        return PENDING_CHANGES.poll();
    }

    public record Change(UUID playerId, boolean starting) {
    }
}

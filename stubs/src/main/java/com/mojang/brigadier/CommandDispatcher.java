// Stand-in for brigadier's CommandDispatcher: a tree of literal nodes and the dispatch of a typed line.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> getRoot() { return root; }

    /** Follows the line's words down the tree and runs the last node's command; -1 if none matches. */
    public int execute(String line, S source) {
        CommandNode<S> node = root;
        for (String word : line.trim().split("\\s+")) {
            node = node.getChild(word);
            if (node == null) {
                return -1;
            }
        }
        // Brigadier throws CommandSyntaxException for an unknown command instead of returning a
        // code.
        return node.getCommand() == null ? -1 : node.getCommand().run(new CommandContext<>(source));
    }
}

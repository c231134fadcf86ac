// Stand-in for brigadier's CommandNode: a literal node with children and an optional command.
package com.mojang.brigadier.tree;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class CommandNode<S> {
    private final String name;
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, Command<S> command) {
        this.name = name;
        this.command = command;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    /**
     * A child with the same name replaces the old one here, whereas brigadier merges the two
     * nodes.
     */
    public void addChild(CommandNode<S> node) { children.put(node.getName(), node); }
}

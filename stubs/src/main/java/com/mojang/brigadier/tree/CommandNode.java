// Stand-in for Brigadier's CommandNode: a literal word or a typed argument, its command and its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    /**
     * Brigadier merges children of the same name; here both are kept.
     */
    public void addChild(CommandNode<S> child) {
        // Literals are tried before arguments, as in Brigadier.
        if (child.isArgument()) children.add(child);
        else children.add((int) children.stream().filter(c -> !c.isArgument()).count(), child);
    }

    public boolean isArgument() {
        return type != null;
    }

    public Object parse(String word) throws CommandSyntaxException {
        if (type != null) return type.parse(word);
        if (!name.equals(word)) throw new CommandSyntaxException("Unknown or incomplete command: " + word);
        return word;
    }
}

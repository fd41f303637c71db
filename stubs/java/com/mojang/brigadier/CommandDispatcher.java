// Stand-in for Brigadier's CommandDispatcher: parses a command line down the tree of registered nodes, taking the
// first branch that reads the whole line and ends on a node with a command, then runs that command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns nothing and appends each builder as a separate root, unlike Brigadier, which builds
     * the node, merges it into any root child of the same name and returns it.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(roots, new StringReader(input), new HashMap<>(), source);
        return context.getCommand().run(context);
    }

    private CommandContext<S> parse(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> parsed, S source)
            throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (!node.getRequirement().test(source)) continue;
            Map<String, Object> arguments = new HashMap<>(parsed);
            try {
                if (node.parse(reader, arguments)) {
                    if (!reader.canRead()) {
                        if (node.getCommand() != null) return new CommandContext<>(source, arguments, node.getCommand());
                    } else if (reader.peek() == ' ') {
                        reader.skip();
                        return parse(node.getArguments(), reader, arguments, source);
                    } else error = new CommandSyntaxException("Expected whitespace to end one argument");
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
            reader.setCursor(start);
        }
        throw error;
    }
}

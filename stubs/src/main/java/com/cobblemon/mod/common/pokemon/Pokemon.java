// Stand-in for Cobblemon's Pokemon: species, level, shininess, nickname and owner.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Fields stay fixed here; Cobblemon lets a Pokemon's level, shininess and nickname change later.
 */
public class Pokemon {
    private final Species species;
    private final int level;
    private final boolean shiny;
    private final class_5250 nickname;
    private final class_3222 owner;

    public Pokemon(Species species, int level, boolean shiny, String nickname, class_3222 owner) {
        this.species = species;
        this.level = level;
        this.shiny = shiny;
        this.nickname = nickname == null ? null : class_2561.method_43470(nickname);
        this.owner = owner;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public class_5250 getNickname() {
        return nickname;
    }

    public class_3222 getOwnerPlayer() {
        return owner;
    }
}

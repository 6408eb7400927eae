// Working replacement of the helper library's CobbleSpec: a species and key=value properties that a Pokémon can match.
package com.lantalin.cobblelibs.util.cobblemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CobbleSpec {
    private final String species;
    private final Map<String, String> properties;

    private CobbleSpec(String species, Map<String, String> properties) {
        this.species = species;
        this.properties = properties;
    }

    public static CobbleSpec empty() {
        return new CobbleSpec(null, Map.of());
    }

    /** "pikachu shiny=true level=5"; "any" or blank is the empty spec. */
    public static CobbleSpec fromString(String text) {
        String species = null;
        Map<String, String> properties = new LinkedHashMap<>();
        for (String token : text.trim().split("\\s+")) {
            int eq = token.indexOf('=');
            if (eq > 0) properties.put(token.substring(0, eq).toLowerCase(), token.substring(eq + 1));
            else if (!token.isEmpty() && !"any".equalsIgnoreCase(token) && species == null) species = token;
        }
        return new CobbleSpec(species, properties);
    }

    public static CobbleSpec fromPokemon(Pokemon pokemon) {
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("level", String.valueOf(pokemon.getLevel()));
        properties.put("shiny", String.valueOf(pokemon.getShiny()));
        return new CobbleSpec(pokemon.getSpecies().getName(), properties);
    }

    public boolean isEmpty() {
        return species == null && properties.isEmpty();
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /** Every part this spec sets equals the other's, ignoring case. */
    public boolean matches(CobbleSpec other) {
        if (species != null && !species.equalsIgnoreCase(other.species)) return false;
        return properties.entrySet().stream()
                .allMatch(e -> e.getValue().equalsIgnoreCase(other.properties.get(e.getKey())));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(species != null ? species : properties.isEmpty() ? "" : "any");
        properties.forEach((key, value) -> sb.append(' ').append(key).append('=').append(value));
        return sb.toString();
    }
}

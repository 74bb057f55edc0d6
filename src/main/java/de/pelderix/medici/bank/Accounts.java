/*
 * Keeps every bank account and its last known display name in two maps keyed by account id, stored
 * in the overworld's saved data under one key. Callers fetch the shared instance with get and look
 * accounts up with account, which creates an empty account on first use. Changes made to a
 * returned Account are only written once setDirty is called. Save writes each account's balance,
 * optional name and log; load restores them.
 */
package de.pelderix.medici.bank;

import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** All bank accounts by id ({@code "player:<uuid>"} or {@code "team:..."}), persisted with their
 *  logs and display names. */
public final class Accounts extends SavedData {
    final Map<String, Account> accounts = new HashMap<>();
    /** Last known display name per account id. */
    final Map<String, String> names = new HashMap<>();

    public static Accounts get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(Accounts::new, Accounts::load), "medici_accounts");
    }

    public Account account(String id) {
        // adoptLegacy runs only when the id is absent, so an existing account is never replaced.
        if (!accounts.containsKey(id)) adoptLegacy(id);
        return accounts.computeIfAbsent(id, k -> new Account());
    }

    /** For a uuid-keyed team id, moves an older team account (and its name) whose key ends with
     *  {@code "#"} plus the first eight characters of that uuid onto the new id. */
    private void adoptLegacy(String id) {
        // 41 is "team:" (5 characters) plus a 36-character uuid, and index 13 is the dash after
        // the uuid's first eight characters; for "team:1234abcd-..." the suffix becomes
        // "#1234abcd".
        if (!id.startsWith("team:") || id.length() != 41 || id.charAt(13) != '-') return;
        String suffix = "#" + id.substring(5, 13);
        // Iterates over a copy because the loop removes from the map; only the first matching key
        // is moved.
        for (String k : List.copyOf(accounts.keySet())) {
            if (!k.startsWith("team:") || !k.endsWith(suffix)) continue;
            accounts.put(id, accounts.remove(k));
            String n = names.remove(k);
            if (n != null) names.put(id, n);
            setDirty();
            return;
        }
    }

    public Set<String> ids() {
        return Set.copyOf(accounts.keySet());
    }

    public String name(String id) {
        return names.getOrDefault(id, id);
    }

    public void setName(String id, String name) {
        // Map.put returns the previous name, so the data is marked dirty only when the name
        // changes, including when the first name is set.
        if (!name.equals(names.put(id, name))) setDirty();
    }

    /** Sum of all account balances. */
    public long total() {
        long t = 0;
        // addExact throws ArithmeticException instead of wrapping when the sum overflows a long.
        for (Account a : accounts.values()) t = Math.addExact(t, a.balance());
        return t;
    }

    static Accounts load(CompoundTag tag, HolderLookup.Provider regs) {
        Accounts a = new Accounts();
        CompoundTag all = tag.getCompound("accounts");
        for (String id : all.getAllKeys()) {
            CompoundTag t = all.getCompound(id);
            List<AccountEntry> log = new ArrayList<>();
            // Type 10 selects compound tags; a list stored with another element type reads as
            // empty.
            for (Tag e : t.getList("log", 10)) {
                CompoundTag c = (CompoundTag) e;
                log.add(new AccountEntry(c.getLong("time"), c.getLong("delta"), c.getString("kind"),
                        c.getString("with"), c.getString("memo")));
            }
            a.accounts.put(id, Account.restore(t.getLong("balance"), log));
            // The name is optional; without it, name(id) falls back to the id itself.
            if (t.contains("name")) a.names.put(id, t.getString("name"));
        }
        return a;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
        CompoundTag all = new CompoundTag();
        accounts.forEach((id, acc) -> {
            CompoundTag t = new CompoundTag();
            t.putLong("balance", acc.balance());
            if (names.containsKey(id)) t.putString("name", names.get(id));
            ListTag log = new ListTag();
            for (AccountEntry e : acc.log()) {
                CompoundTag c = new CompoundTag();
                c.putLong("time", e.time());
                c.putLong("delta", e.delta());
                c.putString("kind", e.kind());
                c.putString("with", e.counterparty());
                c.putString("memo", e.memo());
                log.add(c);
            }
            t.put("log", log);
            all.put(id, t);
        });
        tag.put("accounts", all);
        return tag;
    }
}

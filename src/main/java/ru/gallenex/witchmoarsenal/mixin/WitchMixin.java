/*
 * Changes how witches attack and help others, driven by the shared WitchMoArsenal config. The
 * ranged-attack hook swaps the thrown splash potion for a configured one, and the drink redirect
 * does the same for the potion the witch drinks; when replaceVanilla is off, each swap only
 * happens on a coin flip. Every server tick the aiStep hook counts down three per-witch timers and
 * runs the milk-drinking cycle. While the witch has no attack target, the same hook picks a nearby
 * mob, walks into range and throws it a support potion. Drinking milk pauses both thrown attacks
 * and support throws until the drink ends.
 */
package ru.gallenex.witchmoarsenal.mixin;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1301;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1640;
import net.minecraft.class_1686;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ru.gallenex.witchmoarsenal.WitchMoArsenal;
import ru.gallenex.witchmoarsenal.WitchPotionConfig;

@Mixin(class_1640.class)
public abstract class WitchMixin {

    /**
     * Ticks left before milk may be drunk again; set from milk().cooldownTicks() when a drink ends
     * and decremented once per server tick.
     */
    private int witchmoarsenal$milkCooldown;
    /**
     * Ticks left in the current milk drink; a nonzero value means the witch is drinking and her
     * other actions pause.
     */
    private int witchmoarsenal$milkDrinkTicks;
    /**
     * Ticks left before the next support throw, set after each throw.
     */
    private int witchmoarsenal$supportCooldown;

    /**
     * Cached support target, kept across ticks while isValidSupportTarget accepts it; it is
     * cleared after a throw, after a failed potion selection, or when the witch has an attack
     * target.
     */
    private class_1309 witchmoarsenal$supportTarget;

    @Inject(method = "performRangedAttack", at = @At("HEAD"), cancellable = true)
    private void witchmoarsenal$replaceThrownPotion(class_1309 target, float pullProgress, CallbackInfo ci) {
        class_1640 witch = (class_1640) (Object) this;
        // As in vanilla, nothing is thrown while a potion or milk is being drunk.
        if (witch.method_7140() || witchmoarsenal$milkDrinkTicks > 0) {
            ci.cancel();
            return;
        }
        // A null result means no configured splash potion fits this witch and target.
        WitchPotionConfig.Entry selected = WitchMoArsenal.config().selectSplashPotion(witch, target);
        if (selected == null) {
            // With replacement on, having no configured potion means no throw at all this time.
            if (WitchMoArsenal.config().replaceVanilla()) {
                ci.cancel();
            }
            return;
        }
        // Without replacement, vanilla and configured potions are picked half the time each
        if (!WitchMoArsenal.config().replaceVanilla() && witch.method_6051().method_43056()) {
            return;
        }

        witchmoarsenal$throwPotion(witch, target, selected);
        ci.cancel();
    }

    @Inject(method = "aiStep", at = @At("HEAD"))
    private void witchmoarsenal$tickUtilityActions(CallbackInfo ci) {
        class_1640 witch = (class_1640) (Object) this;
        // Timers and actions run only on the server side of the world; the client copy returns
        // here.
        if (witch.method_37908().field_9236) {
            return;
        }

        // Cooldowns fall by one per tick and stop at zero, so a cooldown of 100 ends after 100
        // aiStep calls.
        if (witchmoarsenal$milkCooldown > 0) {
            witchmoarsenal$milkCooldown--;
        }
        if (witchmoarsenal$supportCooldown > 0) {
            witchmoarsenal$supportCooldown--;
        }

        if (witchmoarsenal$milkDrinkTicks > 0) {
            witchmoarsenal$milkDrinkTicks--;
            if (witchmoarsenal$milkDrinkTicks == 0) {
                // Finished drinking milk: clear every active effect
                for (class_1293 effect : List.copyOf(witch.method_6026())) {
                    witch.method_6016(effect.method_5579());
                }
                // Empties the same hand slot that was given milk when the drink started.
                witch.method_6122(class_1268.field_5808, class_1799.field_8037);
                witch.method_37908().method_43128(null, witch.method_23317(), witch.method_23318(), witch.method_23321(), class_3417.field_20613, class_3419.field_15251, 1.0F, 0.8F + witch.method_6051().method_43057() * 0.4F);
                // The cooldown starts only once drinking ends, so the gap between drink starts is
                // drinkingTicks plus cooldownTicks.
                witchmoarsenal$milkCooldown = WitchMoArsenal.config().milk().cooldownTicks();
            }
            // Returning here stops a new drink or a support throw from starting while the witch is
            // drinking.
            return;
        }

        // Starting a drink puts milk in hand and sets the countdown; effects are cleared only when
        // the countdown reaches zero.
        if (witchmoarsenal$milkCooldown <= 0 && WitchMoArsenal.config().milk().canUse(witch)) {
            witch.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8103));
            witchmoarsenal$milkDrinkTicks = WitchMoArsenal.config().milk().drinkingTicks();
            witch.method_37908().method_43128(null, witch.method_23317(), witch.method_23318(), witch.method_23321(), class_3417.field_20613, class_3419.field_15251, 1.0F, 0.8F + witch.method_6051().method_43057() * 0.4F);
            return;
        }

        // Support throws run only while the witch has no attack target; otherwise the cached
        // support target is dropped, so a fresh search happens once she is idle again.
        if (witch.method_5968() == null && WitchMoArsenal.config().supportThrows().enabled()) {
            if (witchmoarsenal$supportCooldown <= 0) {
                witchmoarsenal$tickSupportThrow(witch);
            }
        } else {
            witchmoarsenal$supportTarget = null;
        }
    }

    /**
     * Replaces the potion-setting call in aiStep so the stack the witch drinks can carry a
     * configured potion instead of the vanilla one.
     */
    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/alchemy/PotionUtils;setPotion(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/alchemy/Potion;)Lnet/minecraft/world/item/ItemStack;"))
    private class_1799 witchmoarsenal$replaceDrunkPotion(class_1799 stack, class_1842 potion) {
        class_1640 witch = (class_1640) (Object) this;
        WitchPotionConfig.Entry selected = WitchMoArsenal.config().selectDrinkPotion(witch);
        if (selected == null) {
            // With replacement on and nothing selected, the stack comes back without the vanilla
            // potion applied; with replacement off, vanilla's potion is applied.
            return WitchMoArsenal.config().replaceVanilla() ? stack : class_1844.method_8061(stack, potion);
        }
        // Same coin flip as for thrown potions: without replacement, vanilla wins half the time.
        if (!WitchMoArsenal.config().replaceVanilla() && witch.method_6051().method_43056()) {
            return class_1844.method_8061(stack, potion);
        }
        return selected.createStack(stack);
    }

    private void witchmoarsenal$tickSupportThrow(class_1640 witch) {
        // The cached target is rechecked on every call, since it may have died, left the range or
        // stopped matching a support potion.
        if (!witchmoarsenal$isValidSupportTarget(witch, witchmoarsenal$supportTarget)) {
            witchmoarsenal$supportTarget = witchmoarsenal$findSupportTarget(witch);
        }

        class_1309 target = witchmoarsenal$supportTarget;
        if (target == null) {
            return;
        }

        WitchPotionConfig.SupportThrows supportConfig = WitchMoArsenal.config().supportThrows();
        WitchPotionConfig.Entry selected = WitchMoArsenal.config().selectSupportPotion(witch, target);
        if (selected == null) {
            // Dropping the target forces a new search on the next call.
            witchmoarsenal$supportTarget = null;
            return;
        }

        // The look control is pointed at the target before the witch moves or throws.
        witch.method_5988().method_6226(target, 30.0F, 30.0F);
        // throwRange is squared to compare with the squared distance: a throwRange of 8 gives 64,
        // so a target at squared distance 81 (9 blocks) is walked toward instead of hit.
        double range = supportConfig.throwRange() * supportConfig.throwRange();
        if (witch.method_5858(target) > range) {
            witch.method_5942().method_6335(target, supportConfig.approachSpeed());
            return;
        }

        // Within range the witch stops walking before the sight check, so she stays put while
        // waiting for line of sight.
        witch.method_5942().method_6340();
        if (supportConfig.requireLineOfSight() && !witch.method_6057(target)) {
            return;
        }

        // Rotation is set outright just before the throw, unlike the gradual look control call
        // above.
        witchmoarsenal$faceTarget(witch, target);
        witchmoarsenal$throwPotion(witch, target, selected);
        witchmoarsenal$supportCooldown = supportConfig.cooldownTicks();
        // Clearing the target makes the next throw, after the cooldown, search for the nearest
        // candidate again.
        witchmoarsenal$supportTarget = null;
    }

    private class_1309 witchmoarsenal$findSupportTarget(class_1640 witch) {
        WitchPotionConfig.SupportThrows supportConfig = WitchMoArsenal.config().supportThrows();
        if (!supportConfig.enabled()) {
            return null;
        }

        double range = supportConfig.range();
        // The search box is the witch's bounding box grown by range on every side, so candidates
        // in its corners can lie farther away than range; isValidSupportTarget later applies the
        // spherical range check.
        List<class_1309> candidates = witch.method_37908().method_8390(class_1309.class, witch.method_5829().method_1014(range), candidate -> candidate != witch && candidate.method_5805() && class_1301.field_6156.test(candidate));
        class_1309 best = null;
        double bestDistance = Double.MAX_VALUE;

        // Pick the nearest candidate that has a usable support potion
        for (class_1309 candidate : candidates) {
            // The operators group as (onlyHostileMobs and not class_1308) or class_1640, so other
            // witches are skipped whatever the hostile-only setting is.
            if (supportConfig.onlyHostileMobs() && !(candidate instanceof class_1308) || candidate instanceof class_1640) {
                continue;
            }
            // Candidates with no fitting support potion are skipped, so the witch never walks to a
            // mob she cannot throw anything at.
            if (WitchMoArsenal.config().selectSupportPotion(witch, candidate) == null) {
                continue;
            }

            double distance = witch.method_5858(candidate);
            // Strict less-than keeps the first of equally distant candidates; an empty list leaves
            // best null.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }

        return best;
    }

    private boolean witchmoarsenal$isValidSupportTarget(class_1640 witch, class_1309 target) {
        // These checks mirror the search filter, so a cached target is held to the same rules it
        // was picked by.
        if (target == null || !target.method_5805() || target == witch || target instanceof class_1640) {
            return false;
        }

        WitchPotionConfig.SupportThrows supportConfig = WitchMoArsenal.config().supportThrows();
        // range is squared to match the squared distance.
        if (witch.method_5858(target) > supportConfig.range() * supportConfig.range()) {
            return false;
        }
        if (supportConfig.onlyHostileMobs() && !(target instanceof class_1308)) {
            return false;
        }

        // A target that no longer matches any support potion is dropped.
        return WitchMoArsenal.config().selectSupportPotion(witch, target) != null;
    }

    private void witchmoarsenal$throwPotion(class_1640 witch, class_1309 target, WitchPotionConfig.Entry selected) {
        // The configured entry writes its potion onto a fresh stack of item field_8436 before the
        // stack is loaded into the projectile.
        class_1799 itemStack = selected.createStack(new class_1799(class_1802.field_8436));
        class_1686 thrownPotion = new class_1686(witch.method_37908(), witch);
        thrownPotion.method_16940(itemStack);
        thrownPotion.method_36457(thrownPotion.method_36455() + 20.0F);
        double deltaX = target.method_23317() - witch.method_23317();
        // The aim point is 1.1 below the target's eye height, measured from the projectile's own
        // height.
        double deltaY = target.method_23320() - 1.1F - thrownPotion.method_23318();
        double deltaZ = target.method_23321() - witch.method_23321();
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // Adding 0.2 per block of horizontal distance arcs the throw: at 10 blocks away the aim
        // point rises by 2. The last two arguments are a speed of 0.75 and a spread of 8.
        thrownPotion.method_7485(deltaX, deltaY + horizontalDistance * 0.2D, deltaZ, 0.75F, 8.0F);
        // The sound plays before the projectile is added to the world, with a pitch of 0.8 plus up
        // to 0.4 of randomness.
        witch.method_37908().method_43128(null, witch.method_23317(), witch.method_23318(), witch.method_23321(), class_3417.field_15067, class_3419.field_15251, 1.0F, 0.8F + witch.method_6051().method_43057() * 0.4F);
        witch.method_37908().method_8649(thrownPotion);
    }

    private void witchmoarsenal$faceTarget(class_1640 witch, class_1309 target) {
        double deltaX = target.method_23317() - witch.method_23317();
        double deltaZ = target.method_23321() - witch.method_23321();
        double deltaY = target.method_23320() - witch.method_23320();
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // 57.295776 is degrees per radian, so the angle is turned into degrees before the
        // 90-degree offset sets the yaw.
        float yRot = (float) (class_3532.method_15349(deltaZ, deltaX) * 57.295776F) - 90.0F;
        // Negated so that a target above the witch gives a negative pitch, which in Minecraft
        // tilts the view upward.
        float xRot = (float) -(class_3532.method_15349(deltaY, horizontalDistance) * 57.295776F);
        witch.method_36456(yRot);
        // Two more rotation fields get the same yaw so they agree with the entity's own.
        witch.field_6283 = yRot;
        witch.field_6241 = yRot;
        witch.method_36457(xRot);
    }
}

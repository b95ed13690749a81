package spring;

import app.math.MathUtil;

/**
 * Parameters of a damped spring: tension (stiffness) and friction (damping coefficient) at unit
 * mass. Type 0, the only one made here, has the solver take damping and stiffness as given.
 */
public class SpringConfig {
    public double tension;
    public double friction;
    public int type;
    public double damping;
    public double stiffness;
    /**
     * Spring never reads mass; its equation assumes unit mass.
     */
    public double mass = 1.0;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
        // Spring reads only tension and friction; stiffness and damping start as copies and are
        // not kept in step afterwards.
        this.stiffness = tension;
        this.damping = friction;
    }

    /**
     * A spring of the given stiffness whose damping is the given fraction of critical damping.
     */
    public static SpringConfig fromDampingRatio(double dampingRatio, double stiffness) {
        return new SpringConfig(MathUtil.identity(stiffness), MathUtil.scaleBySqrt(dampingRatio, stiffness));
    }
}

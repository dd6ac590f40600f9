package app.history.create;

/**
 * Every override has an empty body, and the constructor argument is not stored.
 */
public class EmptyAdCallback extends c.c.b.a.a.c_2 {
    public EmptyAdCallback(CreateQrFragment createQrFragment) {}

    @Override
    public void C() {
    }

    @Override
    public void G() {
    }

    @Override
    public void n() {
    }

    @Override
    public void q() {
    }

    @Override
    public void t(int errorCode) {
    }

    @Override
    public void x() {
    }

    @Override
    public void z() {
    }
}

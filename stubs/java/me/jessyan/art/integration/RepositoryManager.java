// Stand-in for MVPArt's RepositoryManager (me.jessyan.art): one repository per class, services from one Retrofit.
package me.jessyan.art.integration;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;
import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {
    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mRepositories = new HashMap<>();
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    public RepositoryManager(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    @Override
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        Object model = mRepositories.get(repository);
        if (model == null) {
            try {
                model = repository.getConstructor(IRepositoryManager.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + repository.getName(), e);
            }
            mRepositories.put(repository, model);
        }
        return repository.cast(model);
    }

    @Override
    public synchronized <T> T createRetrofitService(Class<T> service) {
        Object api = mServices.get(service);
        if (api == null) {
            api = mRetrofit.create(service);
            mServices.put(service, api);
        }
        return service.cast(api);
    }
}
